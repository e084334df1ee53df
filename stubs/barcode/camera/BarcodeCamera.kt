// Stand-in for the barcode camera, which cannot be had here: it takes the code as typed text.
package barcode.camera

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

class BarcodeCamera(private val context: Context) {
    /** Asks for a code and hands it to onCode once it is confirmed. */
    fun read(onCode: (String) -> Unit) {
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setTitle("Type the code")
            .setView(input)
            .setPositiveButton("Scan") { _, _ -> onCode(input.text.toString()) }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
