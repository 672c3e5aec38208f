package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UploadResponse {
    /** Where the uploaded image is kept, sent back in the record's mpg_images. */
    @Expose
    @SerializedName("url")
    var url: String? = null
}
