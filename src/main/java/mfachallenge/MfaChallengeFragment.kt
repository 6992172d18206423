/*
 * Shows a multi-factor challenge of two security questions, collects the answers into a shared
 * MFAViewModel and submits them. newInstance stores the MFADetail as JSON in the arguments, and
 * onActivityCreated parses it back, builds the view model with this fragment as its ErrorListener
 * and observes mfaDetail. Each observed detail either binds the questions or, during a pending
 * submit, reports rejected answers. Text watchers push each answer into the view model and enable
 * the action button by canSubmit. The button's progress state is the shared flag: clicking sets
 * it, and the error callbacks and detail observer act only while it is shown.
 */
package mfachallenge

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.thread.AsyncKt.runIfAlive
import app.thread.AsyncKt.DEFAULT_ERROR_HANDLER
import app.thread.AsyncKt.submitTask
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.oconeestatebankga.rdc.R
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.MFAStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import rdc.service.ErrorListener
import viewmodel.MFAViewModel
import viewmodel.MfaViewModelFactory

class MfaChallengeFragment : Fragment(), ErrorListener {

    companion object Factory {
        /**
         * The detail travels as a JSON string under the "MFA" key, which onActivityCreated reads
         * back, so both places must use the same key.
         */
        fun newInstance(mfa : MFADetail) : MfaChallengeFragment {
            val fragment = MfaChallengeFragment()
            val args = Bundle()
            args.putString("MFA", Gson().toJson(mfa))
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel : MFAViewModel

    /**
     * Acts only while the button shows progress, that is, while a submit is pending. It then
     * restores the submit label and shows the message in a dialog that can only be closed with OK.
     * The UI work goes through submitTask and runIfAlive with the default error handler.
     */
    override fun showValidationError(error: ValidationResult) {
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it) {
                val btn = requireView().findViewById<Button>(R.id.action_button)
                if (btn.isProgressActive()) {
                    requireView().findViewById<Button>(R.id.action_button).hideProgress(R.string.submit)
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { d, _ ->
                            d.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Same flow as showValidationError, but with a plain message that may be null.
     */
    override fun showError(message: String?) {
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it) {
                val btn = requireView().findViewById<Button>(R.id.action_button)
                if (btn.isProgressActive()) {
                    requireView().findViewById<Button>(R.id.action_button).hideProgress(R.string.submit)
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { d, _ ->
                            d.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Unlike the two error callbacks, this does not check the button's progress state, because
     * onDetailChanged has already hidden the progress.
     */
    fun showInvalidAnswersDialog() {
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it) {
                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(getString(R.string.invalid_answers_message))
                    .setPositiveButton("OK") { d, _ ->
                        d.dismiss()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Saves the question in the view model and shows its text. After each edit, the watcher stores
     * the answer and re-evaluates canSubmit, so the button is enabled only when the view model
     * allows it.
     */
    private fun bindQuestionOne(question: MFAQuestion) {
        viewModel.setFirstQuestion(question)
        requireView().findViewById<TextView>(R.id.question_1).text = question.question
        requireView().findViewById<TextInputEditText>(R.id.answer_1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setFirstAnswer(s.toString())
                requireView().findViewById<Button>(R.id.action_button).isEnabled = viewModel.canSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Mirrors bindQuestionOne for the second question and answer field.
     */
    private fun bindQuestionTwo(question: MFAQuestion) {
        viewModel.setSecondQuestion(question)
        requireView().findViewById<TextView>(R.id.question_2).text = question.question
        requireView().findViewById<TextInputEditText>(R.id.answer_2).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSecondAnswer(s.toString())
                requireView().findViewById<Button>(R.id.action_button).isEnabled = viewModel.canSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onDetailChanged(detail: MFADetail) {
        // A new detail while submitting means the answers were rejected
        val btn = requireView().findViewById<Button>(R.id.action_button)
        // A Blocked status skips the dialog and falls through to rebinding. A detail that arrives
        // while no progress is shown, such as the first value, also goes on to bind the questions.
        if (btn.isProgressActive() && detail.status != MFAStatus.Blocked) {
            requireView().findViewById<Button>(R.id.action_button).hideProgress(R.string.submit)
            showInvalidAnswersDialog()
            return
        }

        // Only the first two questions are bound. A null or empty list leaves the current screen
        // unchanged.
        val questions = detail.questions
        if(!questions.isNullOrEmpty()) {
            bindQuestionOne(questions[0])
            bindQuestionTwo(questions[1])
        }
    }

    private fun onSubmitClicked(view : View) {
        // The spinner takes the clicked button's current text colour, and the active progress
        // marks a pending submit for the callbacks above.
        requireView().findViewById<Button>(R.id.action_button).showProgress {
            buttonText = getString(R.string.submitting_answers)
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }
        viewModel.submitAnswers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! means the fragment must be created through newInstance, or this throws.
        val mfa = Gson().fromJson(requireArguments().getString("MFA")!!, MFADetail::class.java)
        val factory = MfaViewModelFactory(getString(R.string.web_service), mfa, this@MfaChallengeFragment)
        // The view model is scoped to the activity, so the factory is used only when that activity
        // has no MFAViewModel yet.
        viewModel = ViewModelProvider(requireActivity(), factory).get(MFAViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which
        // protects the requireView calls in onDetailChanged.
        viewModel.mfaDetail.observe(viewLifecycleOwner) {
            onDetailChanged(it)
        }

        val btn = requireView().findViewById<Button>(R.id.action_button)
        // Registers the button with the progress library before onSubmitClicked calls showProgress
        // on it.
        bindProgressButton(btn)
        requireView().findViewById<Button>(R.id.action_button).setOnClickListener {
            onSubmitClicked(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // The view is inflated without being attached, because the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_mfa_challenge, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
