/*
 * Page holder for the annotation tab. It reports every edit of the annotation text through a
 * callback and passes clicks on the add-photo area and the remove-photo button to the listener as
 * view ids. bindPhoto switches between the add-photo state and the loaded photo.
 */
package pager

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.databinding.AnnotationPagerItemBinding
import com.bumptech.glide.Glide

class AnnotationViewHolder(
    val binding: AnnotationPagerItemBinding,
    val itemClickedListener: (Int) -> Unit,
    val onAnnotationTextChanged: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.etAnnotate.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(editable: Editable?) {
                // A null editable is reported as an empty string, so the callback always gets a
                // non-null value. Calls to setText from setAnnotation fire this callback too.
                onAnnotationTextChanged.invoke(editable?.toString() ?: "")
            }

        })
        // Both views share onClick, so the listener tells them apart by view id.
        binding.clAddPhoto.setOnClickListener(this)
        binding.buttonRemovePhoto.setOnClickListener(this)
    }

    fun setAnnotation(annotation: String) {
        binding.etAnnotate.setText(annotation)
    }

    fun bindPhoto(photoPath: String?) {
        // A null path shows the add area and hides the remove button and the photo view. A
        // non-null path does the reverse.
        binding.clAddPhoto.visibility = if(photoPath == null) View.VISIBLE else View.GONE
        binding.buttonRemovePhoto.visibility = if(photoPath != null) View.VISIBLE else View.GONE
        binding.ivPhoto.visibility = if(photoPath == null) View.GONE else View.VISIBLE
        if(photoPath == null) {
            binding.ivPhoto.setImageResource(R.drawable.ic_add_photo)
        } else {
            // The path is parsed as a URI string rather than used as a plain file path, and Glide
            // loads it into the photo view.
            Glide.with(binding.ivPhoto).load(Uri.parse(photoPath)).into(binding.ivPhoto)
        }
    }

    override fun onClick(v: View) {
        itemClickedListener.invoke(v.id)
    }

}
