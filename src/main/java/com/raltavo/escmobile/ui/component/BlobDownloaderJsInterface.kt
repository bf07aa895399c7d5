/*
 * Builds a script that downloads a URL as a blob inside a WebView page and hands it back to Kotlin
 * as base64. The script produced by injectableJavascript calls saveBase64FromBlobData, which
 * forwards the data URL and MIME type to the constructor callback.
 */
package com.raltavo.escmobile.ui.component

class BlobDownloaderJsInterface(private val onBlobFileDownloaded: (String, String) -> Unit) : JavascriptInterface("BlobDownloader") {
    /**
     * args[0] is the URL and args[1] the MIME type, used both as the request header and as the
     * value passed back, so at least two args are required. A non-200 status is sent to the
     * bridge's log method instead.
     */
    override fun injectableJavascript(vararg args: String) =
        """javascript:(function() { 
                    var xhr = new XMLHttpRequest();
                    xhr.open('GET', '${args[0]}', true);
                    xhr.setRequestHeader('Content-type','${args[1]}');
                    xhr.responseType = 'blob';
                    xhr.onload = function(e) {
                        if (this.status == 200) {
                            var blob = this.response;
                            var reader = new FileReader();
                            reader.readAsDataURL(blob);
                            reader.onloadend = function() {
                                base64data = reader.result;
                                ${android}.saveBase64FromBlobData(base64data,'${args[1]}');
                            }
                        } else {
                            ${android}.log(this.status);
                        }
                    };
                    xhr.send();
                })()""".trimIndent()

    /**
     * The annotation exposes this method to page JavaScript. WebView invokes it on its bridge
     * thread, not the UI thread.
     */
    @android.webkit.JavascriptInterface
    fun saveBase64FromBlobData(
        base64Data: String,
        mimeType: String,
    ) {
        onBlobFileDownloaded(base64Data, mimeType)
    }
}
