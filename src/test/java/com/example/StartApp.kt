/*
 * Test-side helpers that launch the activity the way a tapped link or a launcher tap would, and
 * then read the Compose text tree. StartApp also uses them to print the screen's texts and save a
 * PNG of the window, for a manual look at what the app shows.
 */
package com.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Starts MainActivity as the phone would, with the link of -Dlink=..., prints the screen's texts, draws target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Without -Dlink the property is null, so the activity starts with no link data.
        val activity = launch(System.getProperty("link"))
        // The predicate never holds, so this waits the full roughly two seconds before printing.
        screenTexts(activity) { false }.forEach(::println)
        val view = activity.window.decorView
        // The decor view already has its size after setup, so the bitmap matches the laid-out
        // window.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and PNG ignores the quality argument of
        // 100.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

fun launch(link: String?): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    // The VIEW action and data URI are added only when a link is given. A null link gives a plain
    // explicit start.
    if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
    // setup() drives the activity through create, start and resume so the Compose content is
    // attached before it is returned.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The texts on the screen once [done] holds for them, or after two seconds (Room answers on another thread). */
fun screenTexts(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
    // The first child of the content frame is taken to be the Compose host view.
    val compose = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    // This walks the unmerged semantics tree depth first, collecting each node's Text values
    // before its children's.
    fun texts(node: SemanticsNode): List<String> = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }
        .map { it.text } + node.children.flatMap(::texts)
    var found = emptyList<String>()
    // 40 rounds with a 50 ms pause give the two-second limit.
    for (i in 1..40) {
        // Running the queued main-looper tasks lets recomposition apply any values that arrived
        // since the last round.
        shadowOf(Looper.getMainLooper()).idle()
        found = texts((compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        if (done(found)) break
        // The pause gives Room's background thread time to emit.
        Thread.sleep(50)
    }
    // If done never held, the texts from the last round are returned anyway.
    return found
}
