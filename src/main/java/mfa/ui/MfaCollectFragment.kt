/*
 * Collects answers to security questions for a multi-factor check and submits them through an
 * activity-scoped MFAViewModel. The MFADetail travels as JSON in the fragment arguments, is
 * rebuilt in onActivityCreated and handed to the view model factory, and the view model's detail
 * LiveData then drives the spinner binding. Each of the three question groups pushes its chosen
 * question and typed answer into the view model, and every answer edit re-checks isValid to set
 * the submit button's enabled state. Submitting shows progress on the button, and errors reported
 * back through ErrorListener clear that progress and show a dialog.
 */
package mfa.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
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
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.thread.AsyncKt.DEFAULT_ERROR_HANDLER
import app.thread.AsyncKt.submitTask
import app.thread.AsyncKt.runIfAlive
import rdc.service.ErrorListener
import viewmodel.MFAViewModel
import viewmodel.MfaViewModelFactory

class MfaCollectFragment : Fragment(), ErrorListener {
	companion object {
		/**
		 * Gson turns the detail into a string so it fits in the argument Bundle and is restored
		 * with the fragment; onActivityCreated reads the "MFA" key with !!, so a fragment built
		 * without this factory method fails there with a NullPointerException.
		 */
		fun newInstance(mfa: MFADetail) = MfaCollectFragment().apply {
			arguments = Bundle().apply {
				putString("MFA", Gson().toJson(mfa))
			}
		}
	}

	/**
	 * Assigned in onActivityCreated; the spinner, text and error callbacks all read it, so none of
	 * them may run before that point.
	 */
	private lateinit var viewModel: MFAViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.fragment_mfa_collect, container, false)

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		val firstSpinner = requireView().findViewById<AppCompatSpinner>(R.id.firstSpinner)
		val secondSpinner = requireView().findViewById<AppCompatSpinner>(R.id.secondSpinner)
		val thirdSpinner = requireView().findViewById<AppCompatSpinner>(R.id.thirdSpinner)

		// The same edit-text drawable is set on all three spinners, giving them the look of the
		// answer fields.
		firstSpinner.background = ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)
		secondSpinner.background = ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)
		thirdSpinner.background = ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)

		val mfa = Gson().fromJson(requireArguments().getString("MFA")!!, MFADetail::class.java)
		// The view model is scoped to the activity. The factory, and with it this fragment as
		// ErrorListener, is used only when the activity has no MFAViewModel yet.
		viewModel = ViewModelProvider(requireActivity(), MfaViewModelFactory(getString(R.string.web_service), mfa, this))
			.get(MFAViewModel::class.java)

		// Observing with the view lifecycle owner stops updates once the view is destroyed; each
		// emitted detail rebuilds the spinner adapters and listeners.
		viewModel.detail.observe(viewLifecycleOwner) { showQuestionGroups(it) }

		val submit = requireView().findViewById<Button>(R.id.actionButton)

		// bindProgressButton must run before showProgress or hideProgress is used on this button,
		// which onSubmitClicked and both error callbacks do.
		bindProgressButton(submit)
		submit.setOnClickListener { onSubmitClicked(it) }
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun showQuestionGroups(detail: MFADetail) {
		val questions = detail.questions
		// A null or empty question list returns early and leaves all three spinners without
		// adapters.
		if (questions.isNullOrEmpty()) return
		// The questions are split into three equal groups, one per spinner; fewer than three
		// questions give one each, and the spinners left over stay empty.
		val partition = questions.chunked(maxOf(1, questions.size / 3))

		// With six questions the chunk size is 6 / 3 = 2, giving groups [q1, q2], [q3, q4] and
		// [q5, q6]; with two questions the size is max(1, 0) = 1, so the first two groups hold one
		// question each and the third gets an empty list.
		bindFirstQuestionGroup(partition[0])
		bindSecondQuestionGroup(partition.getOrElse(1) { emptyList() })
		bindThirdQuestionGroup(partition.getOrElse(2) { emptyList() })
	}

	private fun bindFirstQuestionGroup(questions: List<MFAQuestion>) {
		val adapter = ArrayAdapter(
			requireContext(),
			R.layout.custom_multi_line_spinner_default,
			questions.map { it.question })

		adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

		val spinner = requireView().findViewById<AppCompatSpinner>(R.id.firstSpinner)
		spinner.adapter = adapter

		spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// The selected text is looked up again in this group's list, so if two questions
				// share the same text the first one is stored; first throws if no question
				// matches.
				viewModel.setFirstQuestion(questions.first { it.question == spinner.selectedItem.toString() })
			}

			override fun onNothingSelected(parent: AdapterView<*>?) = Unit
		}

		val txtAnswer = requireView().findViewById<TextInputEditText>(R.id.firstAnswer)

		txtAnswer.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

			// Every edit stores the full answer text and re-evaluates the whole form, so the
			// submit button follows isValid after each keystroke and turns off again once it stops
			// holding.
			override fun afterTextChanged(s: Editable?) {
				viewModel.setFirstAnswer(s.toString())

				requireView().findViewById<Button>(R.id.actionButton).isEnabled = viewModel.isValid()
			}
		})
	}

	/**
	 * Same wiring as the first group, but it uses the second spinner and answer field and writes
	 * through setSecondQuestion and setSecondAnswer.
	 */
	private fun bindSecondQuestionGroup(questions: List<MFAQuestion>) {
		val adapter = ArrayAdapter(
			requireContext(),
			R.layout.custom_multi_line_spinner_default,
			questions.map { it.question })

		adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

		val spinner = requireView().findViewById<AppCompatSpinner>(R.id.secondSpinner)
		spinner.adapter = adapter

		spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				viewModel.setSecondQuestion(questions.first { it.question == spinner.selectedItem.toString() })
			}

			override fun onNothingSelected(parent: AdapterView<*>?) = Unit
		}

		val txtAnswer = requireView().findViewById<TextInputEditText>(R.id.secondAnswer)

		txtAnswer.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

			override fun afterTextChanged(s: Editable?) {
				viewModel.setSecondAnswer(s.toString())

				requireView().findViewById<Button>(R.id.actionButton).isEnabled = viewModel.isValid()
			}
		})
	}

	/**
	 * Same wiring again for the third spinner and answer field, writing through setThirdQuestion
	 * and setThirdAnswer.
	 */
	private fun bindThirdQuestionGroup(questions: List<MFAQuestion>) {
		val adapter = ArrayAdapter(
			requireContext(),
			R.layout.custom_multi_line_spinner_default,
			questions.map { it.question })

		adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

		val spinner = requireView().findViewById<AppCompatSpinner>(R.id.thirdSpinner)
		spinner.adapter = adapter

		spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				viewModel.setThirdQuestion(questions.first { it.question == spinner.selectedItem.toString() })
			}

			override fun onNothingSelected(parent: AdapterView<*>?) = Unit
		}

		val txtAnswer = requireView().findViewById<TextInputEditText>(R.id.thirdAnswer)

		txtAnswer.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

			override fun afterTextChanged(s: Editable?) {
				viewModel.setThirdAnswer(s.toString())

				requireView().findViewById<Button>(R.id.actionButton).isEnabled = viewModel.isValid()
			}
		})
	}

	/**
	 * The dialog appears only while the button still shows progress, so an error arriving with no
	 * submit in flight is dropped. hideProgress first restores the submit label. The dialog is not
	 * cancelable, so only OK closes it.
	 */
	override fun showValidationError(error: ValidationResult) {
		submitTask(this, DEFAULT_ERROR_HANDLER) {
			runIfAlive(it) {
				val submit = requireView().findViewById<Button>(R.id.actionButton)

				if (submit.isProgressActive()) {
					submit.hideProgress(R.string.submit)

					with(
						MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
							.setCancelable(false)
							.setMessage(error.message)
							.setPositiveButton("OK") { dialogInterface, i -> dialogInterface.dismiss() }
							.create()
					) {
						show()
					}
				}
			}
		}
	}

	/**
	 * Same flow as showValidationError for a plain message; here with returns the AlertDialog from
	 * create, which is then shown.
	 */
	override fun showError(message: String?) {
		submitTask(this, DEFAULT_ERROR_HANDLER) {
			runIfAlive(it) {
				val submit = requireView().findViewById<Button>(R.id.actionButton)

				if (submit.isProgressActive()) {
					submit.hideProgress(R.string.submit)

					with(MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)) {
						setCancelable(false)
						setMessage(message)
						setPositiveButton("OK") { dialogInterface, i -> dialogInterface.dismiss() }
						create()
					}.show()
				}
			}
		}
	}

	/**
	 * view is the clicked submit button, so the progress indicator takes that button's current
	 * text color.
	 */
	private fun onSubmitClicked(view: View) {
		val submit = requireView().findViewById<Button>(R.id.actionButton)

		submit.showProgress {
			buttonText = getString(R.string.submitting_question_and_answers)
			progressRadiusPx = 30
			progressColor = ((view as Button).currentTextColor)
		}

		// In this class, only showValidationError and showError end the progress state that was
		// started here.
		viewModel.submit()
	}
}
