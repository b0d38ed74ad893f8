/*
 * Pairs a TextField with a typed value and keeps the shown text in step by rendering the value
 * through a replaceable Renderer on each setValue call. Alignment only sets text justification,
 * once, at construction.
 */
package com.jalvivik.ui.component.inputfield;

import com.jalvivik.ui.component.TextField;

import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InputField<ValueType>
{
  public enum Alignment { TEXT, NUMBER }
  public interface Renderer<ValueType> { @Nullable String textFrom(@Nullable ValueType value); }

  @NotNull  private final TextField             textField = new TextField();
  /**
   * Default rendering keeps null as null text and uses toString for anything else.
   */
  @NotNull  private       Renderer<ValueType>   renderer = value -> value == null ? null : value.toString();
  @Nullable private       ValueType             value = null;


  public InputField(@NotNull Alignment alignment)
  {
    switch (alignment)
    {
      case TEXT:
        textField.setHorizontalAlignment(SwingConstants.LEFT);
        break;

      case NUMBER:
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        break;
    }
  }

  @NotNull public TextField getTextField()        { return this.textField; }
  @Nullable public ValueType getValue()           { return this.value; }
  public void setValue(@Nullable ValueType value)
  {
    this.value = value;

    this.textField.setText(this.renderer.textFrom(value));
  }

  /**
   * The current text is not re-rendered here; the new renderer takes effect on the next setValue
   * call.
   */
  public void setRenderer(@NotNull Renderer<ValueType> renderer)
  {
    this.renderer = renderer;
  }
}
