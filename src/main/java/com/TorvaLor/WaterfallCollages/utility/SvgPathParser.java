/*
 * Parses SVG path text into an android Path in one left-to-right pass. parsePath owns the loop: it
 * reads a command letter or reuses the last one, then pulls that command's numbers through
 * nextFloat. skipSeparators and nextFloat both advance the shared index over data. parsePath
 * resets both fields first, so a parser must not be used for two strings at once.
 */
package com.TorvaLor.WaterfallCollages.utility;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Turns SVG path data (the "d" attribute) into a Path in the same units. Supports M, L, H, V, C,
 * S, Q, T and Z, in absolute (upper case) and relative (lower case) form, with repeated argument
 * groups; arcs (A) are not supported.
 */
public class SvgPathParser {

    /**
     * The text being parsed and the read position in it. Both are reset at the start of each
     * parsePath call.
     */
    private String data;
    private int index;

    public SvgPathParser() {
    }

    /**
     * Example: "M0 0 L100 0 L100 100 Z" is a right triangle. Throws ParseException, with the
     * offending offset, on an unknown command or a missing number.
     */
    public Path parsePath(String svgPath) throws ParseException {
        data = svgPath;
        index = 0;
        Path path = new Path();
        float x = 0, y = 0;
        float startX = 0, startY = 0;
        // Second control point of the last curve, for the smooth S and T forms.
        float ctrlX = 0, ctrlY = 0;
        // The last executed command letter, taken after any M to L rewrite. S and T check it to
        // decide whether to reflect the stored control point.
        char previous = ' ';
        char command = ' ';

        // Empty or separator-only input never enters the loop and yields an empty Path.
        skipSeparators();
        while (index < data.length()) {
            char c = data.charAt(index);
            if (Character.isLetter(c)) {
                command = c;
                index++;
            } else if (command == ' ' || command == 'Z' || command == 'z') {
                throw new ParseException("Expected a command in \"" + data + "\"", index);
            } else if (command == 'M') {
                // Further pairs after a moveto are linetos.
                command = 'L';
            } else if (command == 'm') {
                command = 'l';
            }
            // Relative numbers are offsets from the current point as it stood before this segment,
            // so all of a segment's numbers share one base. For example, "l10 0" from (5,5) moves
            // the point to (15,5).
            boolean relative = Character.isLowerCase(command);
            float baseX = relative ? x : 0;
            float baseY = relative ? y : 0;

            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = baseX + nextFloat();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = baseY + nextFloat();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = baseX + nextFloat();
                    float y1 = baseY + nextFloat();
                    ctrlX = baseX + nextFloat();
                    ctrlY = baseY + nextFloat();
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    // The first control point is the old second control point mirrored through the
                    // current point. After "C0 0 80 20 100 0" it is (2*100-80, 2*0-20) =
                    // (120,-20). After any other command it is the current point itself.
                    boolean afterCubic = "CcSs".indexOf(previous) >= 0;
                    float x1 = afterCubic ? 2 * x - ctrlX : x;
                    float y1 = afterCubic ? 2 * y - ctrlY : y;
                    ctrlX = baseX + nextFloat();
                    ctrlY = baseY + nextFloat();
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = baseX + nextFloat();
                    ctrlY = baseY + nextFloat();
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    // The implied control point is mirrored the same way and then stored, so a
                    // chain of T segments keeps reflecting the newest one.
                    boolean afterQuad = "QqTt".indexOf(previous) >= 0;
                    ctrlX = afterQuad ? 2 * x - ctrlX : x;
                    ctrlY = afterQuad ? 2 * y - ctrlY : y;
                    x = baseX + nextFloat();
                    y = baseY + nextFloat();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Z':
                    path.close();
                    // Closing moves the current point back to the start set by the last moveto,
                    // and any relative command that follows builds on that point.
                    x = startX;
                    y = startY;
                    break;
                default:
                    // The command letter was consumed one step earlier, so index - 1 points at it.
                    throw new ParseException("Unsupported command '" + command + "' in \"" + data + "\"", index - 1);
            }
            previous = command;
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (index < data.length()) {
            char c = data.charAt(index);
            if (c == ' ' || c == ',' || c == '\t' || c == '\n' || c == '\r') {
                index++;
            } else {
                break;
            }
        }
    }

    /**
     * Reads one number such as "-1.5", ".5" or "2e-3"; "1.5.5" gives 1.5, then .5.
     */
    private float nextFloat() throws ParseException {
        skipSeparators();
        int start = index;
        // A sign counts only in front of a number, so a later sign ends it: "10-5" reads as 10,
        // then -5.
        if (index < data.length() && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
            index++;
        }
        boolean dot = false;
        boolean digits = false;
        while (index < data.length()) {
            char c = data.charAt(index);
            if (Character.isDigit(c)) {
                digits = true;
            } else if (c == '.' && !dot) {
                dot = true;
            } else {
                break;
            }
            index++;
        }
        // An exponent counts only after at least one digit and only when digits follow its
        // optional sign. Otherwise index goes back to mark, so in "2e" the number is 2 and the e
        // stays unread.
        if (digits && index < data.length() && (data.charAt(index) == 'e' || data.charAt(index) == 'E')) {
            int mark = index;
            index++;
            if (index < data.length() && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
                index++;
            }
            if (index < data.length() && Character.isDigit(data.charAt(index))) {
                while (index < data.length() && Character.isDigit(data.charAt(index))) {
                    index++;
                }
            } else {
                index = mark;
            }
        }
        // A lone sign or dot has no digits, so parsing never reaches Float.parseFloat. The offset
        // given is where the number began; for example, "M10" fails at its end.
        if (!digits) {
            throw new ParseException("Expected a number in \"" + data + "\"", start);
        }
        float value = Float.parseFloat(data.substring(start, index));
        skipSeparators();
        return value;
    }
}
