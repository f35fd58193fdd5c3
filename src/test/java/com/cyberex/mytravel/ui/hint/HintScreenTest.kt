/*
 * Opens the hint screen from the map through MapLaunch's helpers and checks the picture it
 * composes, the version text and the counter behind taps on the title. Twenty taps switch
 * isPremiumByBlackDoor on with a toast, and twenty more switch it off. The back button then
 * returns to the map.
 */
package com.cyberex.mytravel.ui.hint

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.ui.MapLaunch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HintScreenTest : MapLaunch() {

    /**
     * Each tap is a click followed by an idle of the main looper, so the taps are handled one
     * after another.
     */
    private fun tapTitle(times: Int) = repeat(times) { click(R.id.tvTitle) }

    // Job 18
    @Test
    fun theHintShowsItsPictureAndVersionAndTwentyTitleTapsToggleTheDeveloperPremium() {
        launch()
        click(R.id.buttonHint)
        assertEquals(R.id.hintFragment, destination())

        val picture = (view<ImageView>(R.id.ivHint).drawable as BitmapDrawable).bitmap
        // The layered picture is checked by its pixel size and by the description Robolectric
        // keeps of what was drawn, where.
        assertEquals(393 to 802, picture.width to picture.height)
        // The background starts at the top, as the overlays (the path at 157) are placed
        val layers = shadowOf(picture).description
        assertTrue(layers, layers.contains("drawable/hint_bg at (0,0)") && layers.contains("drawable/hint_path at (0,157)"))
        assertEquals("Version 1.65", view<TextView>(R.id.tvAppVersion).text.toString())

        // 19 taps change nothing and show no toast. The 20th turns the flag on and shows one
        // toast. The 21st shows none, so the count stays 1. 19 more taps make 40 in all, and the
        // flag goes off with a second toast.
        tapTitle(19)
        assertFalse(prefs.isPremiumByBlackDoor)
        assertEquals(0, ShadowToast.shownToastCount())
        tapTitle(1)
        assertTrue(prefs.isPremium)
        assertEquals("Dev Functions activated", ShadowToast.getTextOfLatestToast())
        tapTitle(1)
        assertTrue(prefs.isPremiumByBlackDoor)
        assertEquals(1, ShadowToast.shownToastCount())
        tapTitle(19)
        assertFalse(prefs.isPremiumByBlackDoor)
        assertEquals("Dev Functions Deactivated", ShadowToast.getTextOfLatestToast())

        // Back returns to the map destination.
        click(R.id.ibBack)
        assertEquals(R.id.mapFragment, destination())
    }
}
