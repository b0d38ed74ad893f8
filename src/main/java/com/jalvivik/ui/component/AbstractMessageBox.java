/*
 * Turns a JLabel into a colored message box: the Type given at construction picks a light
 * background and a matching border color through two parallel switches. Subclasses supply the text
 * and may call setHeight to fix the box's height while still letting layouts stretch it.
 */
package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_BorderWidth;
import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("serial") public abstract class AbstractMessageBox extends JLabel
{
  public AbstractMessageBox(@Nullable String text, @NotNull Type type)
  {
    super(text, null, SwingConstants.CENTER);

    setMessageStyle(type);
  }

  public AbstractMessageBox(@NotNull Type type)
  {
    this(null, type);
  }

  private void setMessageStyle(@NotNull Type type)
  {
    setBackground(getBackgroundColor(type));
    // A JLabel paints no background unless it is opaque, so without this the background color set
    // above would not show.
    super.setOpaque(true);

    Border lineBorder = BorderFactory.createLineBorder(getBorderColor(type),UR_BorderWidth.THIN);
    Border paddingBorder = BorderFactory.createEmptyBorder(0, 7, 0, 7);

    // The line border is the outer one and the 7-pixel left and right padding the inner one,
    // keeping the text clear of the line.
    this.setBorder(BorderFactory.createCompoundBorder(lineBorder, paddingBorder));
  }

  /**
   * Preferred width is taken from the text present at call time and then frozen, because an
   * explicit preferred size replaces the computed one; the unbounded maximum lets layouts such as
   * BoxLayout widen the box freely.
   */
  protected void setHeight(int height)
  {
    Dimension prefDim = super.getPreferredSize();
    Dimension maxDim  = super.getMaximumSize();

    prefDim.height = height;
    maxDim.height = Integer.MAX_VALUE;
    maxDim.width  = Integer.MAX_VALUE;

    super.setPreferredSize(prefDim);
    super.setMaximumSize(maxDim);
  }

  @NotNull private Color getBackgroundColor(@NotNull Type type)
  {
    switch (type)
    {
      case SUCCESS: return UR_Color.LIGHT_GREEN;
      case INFO:    return UR_Color.LIGHT_BLUE;
      case WARNING: return UR_Color.LIGHT_YELLOW;
      case ERROR:   return UR_Color.LIGHT_RED;
    }

    // Reached only if a constant is added to Type without a case here; a null type fails earlier
    // with a NullPointerException at the switch.
    throw new IllegalArgumentException("Unknown type");
  }

  @NotNull private Color getBorderColor(@NotNull Type type)
  {
    switch (type)
    {
      case SUCCESS: return UR_Color.BRIGHT_GREEN;
      case INFO:    return UR_Color.UR_BLUE;
      case WARNING: return UR_Color.GOLD_YELLOW2;
      case ERROR:   return UR_Color.GRAY_RED;
    }

    throw new IllegalArgumentException("Unknown type");
  }

  public enum Type { SUCCESS, INFO, WARNING, ERROR }
}
