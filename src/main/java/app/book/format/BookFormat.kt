/*
 * Classifies a file as a book, text, image, folder or unknown kind from its extension, with a
 * display label for each kind; fromFile is the one routine that maps a File to a constant.
 */
package app.book.format

import app.util.FileUtils
import java.io.File

enum class BookFormat(
  code: Int,
  val label: String,
) {
  Pdf(10, "PDF"),
  Epub(11, "EPUB"),
  Mobi(12, "MOBI"),
  Fb2(13, "FB2"),
  Txt(21, "TXT"),
  Json(22, "JSON"),
  Xml(23, "XML"),
  Html(24, "HTML"),
  Jpg(31, "JPG"),
  Png(32, "PNG"),
  Webp(33, "WEBP"),
  Directory(0, "DIR"),
  Other(1, "?"),
  ;

  companion object {
    /**
     * 확장자로 [file] 의 포맷을 판별한다. 폴더는 [Directory], 알 수 없는 확장자는 [Other] 이다.
     */
    fun fromFile(file: File): BookFormat {
      // Folders are checked before the extension, so a folder named "novel.pdf" still gives
      // Directory.
      if (file.isDirectory)
        return Directory

      val dotExt = FileUtils.splitFileExtension(file.absolutePath).second
      // Lowercasing makes the match case-insensitive, so an extension of "JPEG" or "jpeg" both
      // give Jpg.
      return when (dotExt.lowercase()) {
        "fb2" -> Fb2
        "htm", "html" -> Html
        "jpg", "jpeg" -> Jpg
        "pdf" -> Pdf
        "png" -> Png
        "txt" -> Txt
        "xml" -> Xml
        "json" -> Json
        "epub" -> Epub
        "mobi" -> Mobi
        "webp" -> Webp
        else -> Other
      }
    }
  }
}
