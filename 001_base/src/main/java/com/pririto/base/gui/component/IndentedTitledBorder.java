/*
 * Draws a TitledBorder whose inner border is an empty border with only a left inset, and places
 * the title itself through two enums. paintBorder pulls the bounds in by 2 pixels per side to get
 * a groove rectangle. It asks the vertical enum for the baseline, which may also move or shorten
 * that rectangle, and asks the horizontal enum for the x position. It then paints the inner border
 * into the rectangle and draws the title. Both enums are indexed directly by TitledBorder's int
 * constants for title position and justification, so their constant order must match those
 * constants.
 */
package com.pririto.base.gui.component;

import com.pririto.base.text.Text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A simple extension of javax.swing.border.{@link TitledBorder} that draws an indented title over an empty border.
 * 
 */
public class IndentedTitledBorder extends TitledBorder {

    private static final long serialVersionUID = -7401438916622296033L;

    /**
     * Gap between the groove edge and a left- or right-aligned title; at 0 the text touches the
     * groove rectangle's edge.
     */
    protected static final int TEXT_INSET_HORIZONTAL = 0;

    /**
     * Creates a titled border with the specified title and a left side indentation of 15 pixels.
     * 
     * @param title
     *            a <code>String</code> containing the text of the title
     */
    public IndentedTitledBorder(final String title) {
        // 15 pixels becomes the left inset of the inner empty border.
        this(title, 15);
    }

    /**
     * Creates a new <code>IndentedTitledBorder</code> instance.
     * 
     * @param title
     *            a <code>String</code> containing the text of the title
     * @param leftIndentation
     *            The number of pixels the title should be indented to the left.
     */
    public IndentedTitledBorder(final String title, final int leftIndentation) {
        // Top, bottom and right insets stay 0, so only the left side of the bordered content is
        // indented; the title's x position never reads this inset.
        super(new EmptyBorder(0, leftIndentation, 0, 0), title);
    }

    @Override
    public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width,
            final int height) {
        // With no title, only the inner border is painted, over the full bounds, and no text is
        // measured.
        if (Text.isEmpty(this.getTitle())) {
            this.getBorder().paintBorder(c, g, x, y, width, height);
            return;
        }

        // Each side is pulled in by 2 pixels, so bounds 0,0,200,100 give a groove of 2,2,196,96;
        // the vertical step below may shift it further.
        final Rectangle grooveRect = new Rectangle(x + 2, y + 2, width - 4, height - 4);
        // The caller's font and color are saved here and restored at the end, because the same
        // Graphics goes on to paint the rest of the component.
        final Font font = g.getFont();
        final Color color = g.getColor();

        g.setFont(this.getFont(c));
        final FontMetrics fm = g.getFontMetrics();
        final int fontHeight = fm.getHeight();
        final int descent = fm.getDescent();
        final int ascent = fm.getAscent();
        final int stringWidth = fm.stringWidth(this.getTitle());
        // Insets of the inner empty border; for either constructor top and bottom are 0, and these
        // feed only the vertical placement.
        final Insets insets = this.border.getBorderInsets(c);

        final int titlePos = this.getTitlePosition();
        final Point textLoc = new Point();
        // Must run before the border is painted, because several vertical cases change
        // grooveRect's y or height to leave room for the title.
        textLoc.y = calculateTextLocationY(grooveRect, fontHeight, descent, ascent, insets, titlePos);

        final int justification = this.getTitleJustification();
        // Horizontal placement reads only x and width, which the vertical step never changes, so
        // the two steps do not depend on each other's order.
        textLoc.x = this.calculateTextLocationX(grooveRect, stringWidth, justification);

        // paint the border
        this.getBorder().paintBorder(c, g, grooveRect.x, grooveRect.y, grooveRect.width, grooveRect.height);

        // set the color for the label text
        g.setColor(this.getTitleColor());

        // render the label
        g.drawString(this.getTitle(), textLoc.x, textLoc.y);

        g.setFont(font);
        g.setColor(color);
    }

    private int calculateTextLocationY(final Rectangle grooveRect, final int fontHeight, final int descent,
            final int ascent, final Insets insets, final int titlePos) {
        final IndentedTitleBorderLocationY yLocation = IndentedTitleBorderLocationY.getLocationFor(titlePos);
        return yLocation.calculateTextLocation(grooveRect, fontHeight, descent, ascent, insets);
    }

    /**
     * Calculates the text location for the given justification.
     * <p>
     * The justification is used as an index into {@link IndentedTitleBorderLocationX}; justifications outside of its
     * range yield a location of 0. Leading and trailing justifications depend on the left-to-right setting of
     * {@link IndentedTitleBorderLocationX}.
     * </p>
     * 
     * @param grooveRect
     *            The rectangle where the title should be displayed.
     * @param stringWidth
     *            The width of the title to be displayed.
     * @param justification
     *            The justification in the orientation of the text (not necessarily the orientation of the viewing
     *            component).
     * @return The calculated text location.
     */
    private int calculateTextLocationX(final Rectangle grooveRect, final int stringWidth, final int justification) {
        final IndentedTitleBorderLocationX xLocation = IndentedTitleBorderLocationX.getLocationFor(justification);
        return xLocation.calculateTextLocation(grooveRect, stringWidth);
    }

    /**
     * Constants follow TitledBorder's justification values DEFAULT_JUSTIFICATION, LEFT, CENTER,
     * RIGHT, LEADING, TRAILING (0 to 5), so each constant's ordinal equals the justification
     * passed in.
     */
    protected static enum IndentedTitleBorderLocationX {
        DEFAULT_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                return LEADING_ALIGN.calculateTextLocation(grooveRect, stringWidth);
            }
        },

        LEFT_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                // With groove x 2 the title starts at 2.
                return grooveRect.x + TEXT_INSET_HORIZONTAL;
            }
        },

        CENTER_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                // Centers the text in the groove: x 2, width 196 and text width 50 give 2 + 73 =
                // 75; text wider than the groove starts left of it.
                return grooveRect.x + (grooveRect.width - stringWidth) / 2;
            }
        },

        RIGHT_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                // The text's right edge meets the groove's right edge: x 2, width 196 and text
                // width 50 give 148.
                return grooveRect.x + grooveRect.width - (stringWidth + TEXT_INSET_HORIZONTAL);
            }
        },

        LEADING_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                // isLeftToRight is one static flag shared by every border, not the orientation of
                // the component being painted.
                if (isLeftToRight) {
                    return LEFT_ALIGN.calculateTextLocation(grooveRect, stringWidth);
                } else {
                    return RIGHT_ALIGN.calculateTextLocation(grooveRect, stringWidth);
                }
            }
        },

        TRAILING_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                if (isLeftToRight) {
                    return RIGHT_ALIGN.calculateTextLocation(grooveRect, stringWidth);
                } else {
                    return LEFT_ALIGN.calculateTextLocation(grooveRect, stringWidth);
                }
            }
        },

        /**
         * Sits at ordinal 6, so a justification of 6 also passes the range check and lands here;
         * its 0 draws the text at x 0.
         */
        UNKOWN_ALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int stringWidth) {
                return 0;
            }
        };

        /**
         * Shared by all instances; stays left-to-right until setIsLeftToRight changes it.
         */
        private static boolean isLeftToRight = true;

        public abstract int calculateTextLocation(final Rectangle grooveRect, final int stringWidth);

        public static boolean isValidAlignment(final int justification) {
            // Accepts 0 up to the number of constants minus one, here 0 to 6; negative values
            // fail.
            return 0 <= justification && IndentedTitleBorderLocationX.values().length > justification;
        }

        public static IndentedTitleBorderLocationX getLocationFor(final int justification) {
            if (isValidAlignment(justification)) {
                return IndentedTitleBorderLocationX.values()[justification];
            }
            return UNKOWN_ALIGN;
        }

        /**
         * Affects every IndentedTitledBorder painted afterwards, through LEADING, TRAILING and
         * DEFAULT alignment.
         */
        public static void setIsLeftToRight(final boolean isLeftToRight) {
            IndentedTitleBorderLocationX.isLeftToRight = isLeftToRight;
        }
    }

    /**
     * Constants follow TitledBorder's title position values DEFAULT_POSITION, ABOVE_TOP, TOP,
     * BELOW_TOP, ABOVE_BOTTOM, BOTTOM, BELOW_BOTTOM (0 to 6); some cases also shift or shorten the
     * groove rectangle they receive, which moves the inner border paintBorder draws.
     */
    protected static enum IndentedTitleBorderLocationY {
        DEFAULT_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                return TOP_VALIGN.calculateTextLocation(grooveRect, fontHeight, descent, ascent, insets);
            }
        },

        ABOVE_TOP_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // TEXT_SPACING is TitledBorder's 2, so the bracketed term is 2 and diff is ascent
                // + descent + 2; ascent 12 and descent 3 give 17.
                final int diff = ascent + descent + (Math.max(TEXT_SPACING, 4) - TEXT_SPACING);
                grooveRect.y += diff;
                grooveRect.height -= diff;
                // Continuing from groove y 2, the groove moves down to 19 and the baseline is 19 -
                // (3 + 2) = 14, which places the text above the groove.
                return grooveRect.y - (descent + TEXT_SPACING);
            }
        },

        TOP_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // The TEXT_SPACING terms cancel, leaving half the ascent, never below 0.
                final int diff = Math.max(0, ((ascent / 2) + TEXT_SPACING) - TEXT_SPACING);
                grooveRect.y += diff;
                grooveRect.height -= diff;
                // Ascent 12, descent 3, insets.top 0 and groove y 2 give diff 6, groove y 8 and
                // baseline 8 - 3 + 15 / 2 = 12, so the text straddles the groove's new top edge.
                return grooveRect.y - descent + (insets.top + ascent + descent) / 2;
            }
        },

        BELOW_TOP_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // The groove is unchanged and the baseline sits below the top inset: y 2, top 0
                // and ascent 12 give 16.
                return grooveRect.y + insets.top + ascent + TEXT_SPACING;
            }
        },

        ABOVE_BOTTOM_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // The groove is unchanged; the text's descent ends TEXT_SPACING above the bottom
                // inset.
                return grooveRect.y + grooveRect.height - (insets.bottom + descent + TEXT_SPACING);
            }
        },

        BOTTOM_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // The groove loses half a line height at the bottom, so its new lower edge runs
                // through the text.
                grooveRect.height -= fontHeight / 2;
                return grooveRect.y + grooveRect.height - descent + (ascent + descent - insets.bottom) / 2;
            }
        },

        BELOW_BOTTOM_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                // The groove loses a full line height so the title fits beneath it, with the
                // baseline an ascent plus TEXT_SPACING below the new lower edge.
                grooveRect.height -= fontHeight;
                return grooveRect.y + grooveRect.height + ascent + TEXT_SPACING;
            }
        },

        /**
         * Ordinal 7; both a position of 7 and any out-of-range position land here, with a baseline
         * of 0.
         */
        UNKNOWN_VALIGN {
            @Override
            public int calculateTextLocation(final Rectangle grooveRect, final int fontHeight, final int descent,
                    final int ascent, final Insets insets) {
                return 0;
            }
        };

        public abstract int calculateTextLocation(final Rectangle grooveRect, final int fontHeight,
                final int descent, final int ascent, final Insets insets);

        public static boolean isValidAlignment(final int justification) {
            return 0 <= justification && IndentedTitleBorderLocationY.values().length > justification;
        }

        public static IndentedTitleBorderLocationY getLocationFor(final int titlePosition) {
            if (isValidAlignment(titlePosition)) {
                return IndentedTitleBorderLocationY.values()[titlePosition];
            }
            return UNKNOWN_VALIGN;
        }
    }
}
