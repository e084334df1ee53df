/*
 * Checks that a ParcelPayload written into a Parcel and read back keeps its label, start index and
 * end index.
 */
package app

import android.os.Parcel
import app.parcel.ParcelPayload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelPayloadTest {
    @Test
    fun aPayloadComesBackFromItsParcel() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(ParcelPayload().apply { label = "quote"; startIndex = 3; endIndex = 9 }, 0)
        // Writing leaves the position at the end of the data, so it has to be rewound before the
        // read can find the payload.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable(ParcelPayload::class.java.classLoader, ParcelPayload::class.java)!!
        // Putting the three fields into lists lets one assertion check all of them together.
        assertEquals(listOf("quote", 3, 9), listOf(back.label, back.startIndex, back.endIndex))
    }
}
