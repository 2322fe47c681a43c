package u5

import android.widget.EditText

/**
 * The text typed into the field.
 */
fun EditText.textString(): String = text.toString()
