/*
 * Shows a full-screen dialog that previews a file either as a scrollable, zoomable list of PDF
 * pages or as one zoomable image, choosing the mode from a ".pdf" name suffix. The top bar offers
 * close, save to Downloads and print. Saving runs on the IO dispatcher while a loading overlay is
 * shown, and a snackbar reports the result. The PdfRenderer arrives with the data and is closed on
 * both dismiss paths, so pages can be rendered only while the dialog is open. Zoom and pan live in
 * remembered Compose state inside each viewer, and their bounds come from the first measured size.
 */
package com.raltavo.escmobile.ui.component

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Print
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.print.PrintHelper
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorWhite
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * usePlatformDefaultWidth is false so the content can fill the screen. Both the outside dismiss
 * and the close action call dismissCallback before closing the renderer.
 */
@Composable
fun FileViewerDialog(
    data: FileViewerData,
    dismissCallback: () -> Unit,
) = Dialog(
    onDismissRequest = {
        dismissCallback()
        data.pdfRenderer?.close()
    },
    properties = DialogProperties(
        usePlatformDefaultWidth = false,
    ),
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Drives the overlay of LoadingAndSnackContentWrapper and is RegularLoading only while a save
    // runs.
    var loadData by remember { mutableStateOf<LoadData>(LoadData.None) }
    val snackbarHostState = remember { SnackbarHostState() }

    LoadingAndSnackContentWrapper(
        loadData = loadData,
        snackHostState = snackbarHostState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(
                navigationAction = CloseAction(
                    title = data.title ?: data.file.name,
                    onActionClicked = {
                        dismissCallback()
                        data.pdfRenderer?.close()
                    },
                ),
                optionAction = DoubleIconAction(
                    firstIcon = IconAction(
                        icon = Icons.Filled.Download,
                        onActionClicked = {
                            coroutineScope.launch {
                                // The overlay is cleared before showSnackbar because that call
                                // suspends until the snackbar goes away; in the other order the
                                // overlay would stay up while the message shows.
                                loadData = LoadData.RegularLoading
                                // Returns the number of bytes copied, or null when an exception
                                // was caught or no output stream could be opened.
                                val savedBytes = context.saveToDownloads(data.file)
                                loadData = LoadData.None
                                snackbarHostState.showSnackbar(
                                    if (savedBytes != null) "File saved to Downloads"
                                    else "Unable to save file",
                                )
                            }
                        },
                    ),
                    secondIcon = IconAction(
                        icon = Icons.Filled.Print,
                        onActionClicked = {
                            if (data.file.name.endsWith(".pdf", ignoreCase = true)) {
                                (context.getSystemService(Context.PRINT_SERVICE) as PrintManager)
                                    .print(
                                        data.file.name,
                                        PdfPrintAdapter(data.file),
                                        PrintAttributes.Builder().build(),
                                    )
                            } else {
                                // Non-PDF files are decoded to a bitmap and handed to PrintHelper
                                // under the job name "print".
                                PrintHelper(context).printBitmap(
                                    "print",
                                    BitmapFactory.decodeFile(data.file.path),
                                )
                            }
                        },
                    ),
                ),
            )
            // This is the same suffix test the print button uses, so any file without a ".pdf"
            // name is shown as an image.
            if (data.file.name.endsWith(".pdf", ignoreCase = true)) {
                // Copied to a local val so the null check below smart-casts it.
                val renderer = data.pdfRenderer
                // Without a renderer the PDF cannot be shown, so the dialog closes itself
                if (renderer == null) LaunchedEffect(Unit) { dismissCallback() }
                else PdfViewerContent(
                    pdfRenderer = renderer,
                )
            } else ImageViewerContent(
                file = data.file,
            )
        }
    }
}

@Composable
private fun ColumnScope.PdfViewerContent(
    pdfRenderer: PdfRenderer,
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // width and height are taken once from the first layout and never updated, so they stay the
    // unzoomed base size of a page.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var width by remember { mutableStateOf<Int?>(null) }
    var height by remember { mutableStateOf<Int?>(null) }
    // Recomputed whenever width or scale changes. For example, 1000 px at density 2.5 gives
    // 400.dp, and at scale 2 it gives 800.dp.
    val widthDp by remember(width, scale) {
        mutableStateOf(
            value = width?.let { with(density) { it.toDp() * scale } },
        )
    }
    val heightDp by remember(height, scale) {
        mutableStateOf(
            value = height?.let {
                // In landscape the height is stretched a further 1.3 times. Orientation is not a
                // remember key, so it is read again only when height or scale changes.
                val factor = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1.3f
                else 1f
                with(density) { it.toDp() * scale } * factor
            },
        )
    }
    // Zoom is capped at 1.3 in landscape and 2.5 in portrait. The pan bound is half the extra
    // width: width 1000 at scale 2 allows ±500. At scale 1 both bounds are 0, so the pan snaps
    // back.
    val state = rememberTransformableState { zoomChange, offsetChange, _ ->
        val factor = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1.3f
        else 2.5f
        scale = (scale * zoomChange).coerceIn(1f, factor)
        // Horizontal panning is limited to the extra width gained by zooming
        offsetX = (offsetX + offsetChange.x).coerceIn(
            minimumValue =
            if (scale == 1f || width == null) 0f
            else -(scale * width!! - width!!) / 2,
            maximumValue =
            if (scale == 1f || width == null) 0f
            else (scale * width!! - width!!) / 2,
        )
    }
    // With weight(1f, fill = false) the list takes the height left under the top bar but can stay
    // shorter when the pages are short.
    LazyColumn(
        modifier = Modifier
            .transformable(state)
            .fillMaxWidth()
            .weight(1f, fill = false)
            .background(colorWhite),
        state = rememberLazyListState(),
    ) {
        // There is one item per page, keyed by its index.
        items(
            count = pdfRenderer.pageCount,
            key = { it },
        ) { idx ->
            Divider(
                color = backgroundGrey,
                thickness = 8.dp,
            )
            // Each time an item is composed, its page is opened, rendered and closed again. The
            // bitmap is not remembered, so the page is rendered again on every recomposition of
            // that item.
            Image(
                bitmap = pdfRenderer.openPage(idx).toBitmap().asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .let { widthDp?.let { w -> it.width(w) } ?: it.fillMaxWidth() }
                    .let { heightDp?.let { h -> it.height(h) } ?: it.wrapContentHeight() }
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offsetX,
                    )
                    .onGloballyPositioned {
                        // Only the first measurement is kept, so later zoomed layouts do not move
                        // the base size.
                        if (width == null) width = it.size.width
                        if (height == null) height = it.size.height
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun ColumnScope.ImageViewerContent(
    file: File,
) {
    // Here the size comes from the surrounding Box rather than the image, and it sets the pan
    // bounds below.
    var width: Int? by remember { mutableStateOf(null) }
    var height: Int? by remember { mutableStateOf(null) }
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Zoom is capped at 2.5, and returning to scale 1 resets the offset. Horizontal pan is limited
    // to half the extra width and vertical pan to a tenth of the extra height. For example, at
    // 1000x2000 and scale 2 that gives ±500 horizontally and ±200 vertically.
    val state = rememberTransformableState { zoomChange, offsetChange, _ ->
        scale = (scale * zoomChange).coerceIn(1f, 2.5f)
        offset =
            if (scale == 1f) Offset.Zero
            else Offset(
                x = (offset.x + offsetChange.x).coerceIn(
                    minimumValue = width?.let { -(scale * it - it) / 2 } ?: 0f,
                    maximumValue = width?.let { (scale * it - it) / 2 } ?: 0f,
                ),
                y = (offset.y + offsetChange.y).coerceIn(
                    minimumValue = height?.let { -(scale * it - it) / 10 } ?: 0f,
                    maximumValue = height?.let { (scale * it - it) / 10 } ?: 0f,
                ),
            )
    }
    // The file is decoded once for this composition; file is not a key, so a new file needs a new
    // composition.
    val bitmap by remember {
        mutableStateOf(
            value = try {
                // When decodeFile cannot decode the file it returns null, and calling
                // asImageBitmap on that throws. The catch below turns this into a null bitmap.
                BitmapFactory.decodeFile(file.path).asImageBitmap()
            } catch (e: Exception) {
                null
            },
        )
    }
    // When the bitmap is null, nothing is drawn below the top bar.
    bitmap?.also {
        // clipToBounds keeps the scaled image from drawing outside this Box, for example over the
        // top bar.
        Box(
            modifier = Modifier
                .transformable(state)
                .fillMaxWidth()
                .weight(1f)
                .background(colorWhite)
                .clipToBounds()
                .onGloballyPositioned {
                    if (width == null) width = it.size.width
                    if (height == null) height = it.size.height
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offset.x,
                        translationY = offset.y,
                    )
                    .fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * On Android Q and later this inserts a MediaStore Downloads row with name, MIME type and relative
 * path, then writes through the returned URI. On older versions it writes straight into the public
 * Downloads folder if that folder is writable. It returns the number of bytes copied, or null.
 */
private suspend fun Context.saveToDownloads(
    file: File,
): Long? = withContext(Dispatchers.IO) {
    try {
        // use closes the input stream even when the copy throws.
        FileInputStream(file).use { input ->
            val output = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        if (file.name.endsWith(".pdf", ignoreCase = true)) "application/pdf"
                        else "image/${file.name.split(".").last()}",
                    )
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS,
                    )
                }.let { values ->
                    contentResolver
                        .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        ?.let { contentResolver.openOutputStream(it) }
                }
            } else Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .takeIf { it.canWrite() }
                ?.let { FileOutputStream(File(it, file.name)) }
            // use closes the output stream. A null output makes the whole call return null.
            output?.use { outputStream ->
                input.copyTo(outputStream)
            }
        }
    } catch (e: Throwable) {
        // Every Throwable is reported to Crashlytics and logged, and the function then returns
        // null, so the caller only sees success or failure.
        Firebase.crashlytics.recordException(e)
        Timber.e(e)
        null
    }
}

/**
 * Renders the whole page at three times its point size. For example, a 612x792 page becomes a
 * 1836x2376 ARGB_8888 bitmap of about 17.4 MB. The page is closed right after rendering, because
 * PdfRenderer allows only one open page at a time and the next openPage needs it closed.
 */
private fun PdfRenderer.Page.toBitmap() = Bitmap
    .createBitmap(width * 3, height * 3, Bitmap.Config.ARGB_8888)
    .also { render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
    .also { close() }
