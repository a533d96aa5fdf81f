#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to <target>/aar-files (its classes.jar into target/classes, or
# target/test-classes for the test library androidx.test:monitor), then runs Debian's aapt over the app's res/, assets/ and manifest and every unpacked AAR's res/:
# writes R.java for the four app packages and the libraries, the resource package
# (resources.ap_) and the test_config.properties Robolectric loads.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$target/aar/$name" ] && continue
  mkdir -p "$target/aar/$name"
  (cd "$target/aar/$name" && unzip -qo "$aar")
  classes="$target/classes"
  case $name in androidx.test.*) classes="$target/test-classes";; esac
  [ -f "$target/aar/$name/classes.jar" ] && mkdir -p "$classes" && unzip -qo "$target/aar/$name/classes.jar" -d "$classes" -x 'META-INF/*'
done
apps="com.TorvaLor.BillboardPhotoFrames:com.TorvaLor.VehiclePhotoFrames:com.TorvaLor.WaterfallCollages"
args=()
packages=$apps
for dir in "$target"/aar/*/; do
  [[ "$(basename "$dir")" == androidx.test.* ]] && continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages:$pkg"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.TorvaLor.NaturalPhotoFrame
PROPS
