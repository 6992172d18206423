/*
 * Shows one side of a check full-size: `create` stores the serialized check and a front/back flag
 * in the fragment arguments, and `onActivityCreated` reads them back. It then decodes the chosen
 * side's Base64 image, rotates it a quarter turn and sets it as the layout background. Before
 * inflating its layout, the fragment hands a new `DataFieldsMarker` to the hosting
 * `CheckActivity`. Both error callbacks do nothing.
 */
package app.checks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.example.bgulotta.rdareferenceapp.ui.check.CheckActivity
import com.oconeestatebankga.rdc.R
import model.Check
import rdc.service.ErrorListener
import telvatra.eps.mobile.rdc.models.ValidationResult

/**
 * Handles support of the ReviewCheckFragment by showing a full-view of the check front/back image
 */
class CheckImageFragment : Fragment(), ErrorListener
{
    // Set from the arguments in `onActivityCreated`; because it is lateinit, reading it before
    // then throws.
    private lateinit var check: Check

    companion object Factory {
        /**
         * Values go through the arguments `Bundle` so they are still there when Android recreates
         * the fragment; the check travels as its serialized string and is rebuilt with
         * `Check.fromString`.
         */
        fun create(check: Check, isFront:Boolean): CheckImageFragment {
            val args = Bundle()
            args.putString("Check", check.serialize())
            args.putBoolean("IsFront", isFront)

            val fragment = CheckImageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as CheckActivity).setCheckFragment(DataFieldsMarker())
        val view = inflater.inflate(R.layout.fragment_review_check_image, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The `!!` makes a missing "Check" argument throw; fragments built through `create` always
        // carry it.
        check = Check.fromString(requireArguments().getString("Check")!!)

        val showFront = requireArguments().getBoolean("IsFront")

        val matrix = Matrix()
        // A 90 degree rotation swaps width and height, so a 1600x700 scan is shown as 700x1600,
        // which suits a portrait full-screen view.
        matrix.postRotate(90F)

        if(showFront) {
            val imageByteArray = Base64.decode(check.frontImage, Base64.NO_WRAP)
            var bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)

            val layout = requireView().findViewById<RelativeLayout>(R.id.checkImageLayout)
            // As a background the drawable is stretched to the layout's bounds rather than drawn
            // at its own size.
            layout.background = BitmapDrawable(this.resources, bmp)
        }
        else {
            val imageByteArray = Base64.decode(check.backImage, Base64.NO_WRAP)
            var bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)

            val layout = requireView().findViewById<RelativeLayout>(R.id.checkImageLayout)
            layout.background = BitmapDrawable(this.resources, bmp)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // CheckActivity forwards errors to every attached fragment; this one shows none of them.
    override fun showError(message: String?) {}

    // Validation results are ignored here as well.
    override fun showValidationError(result: ValidationResult) {}
}
