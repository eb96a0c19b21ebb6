/*
 * Replaces the recovery question and answer kept in "MyPreferences", in two steps on one confirm
 * button. First the user must choose the stored question and type the stored answer. A match
 * resets the inputs and sets isOldAnswerIsCorrect. Next a new question and an answer of at least 3
 * characters are saved through setNewSecurityQuestion, and the home screen is shown. Questions are
 * chosen from a popup list, and the index of the chosen row is what gets stored.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeSecurityQuestion extends Fragment {
    Context context;
    AppCompatButton confirmButton;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    EditText answer;

    TextView spinnerText,status;
    /**
     * Selects which step the confirm button runs: false checks the old answer, true saves the new
     * one.
     */
    boolean isOldAnswerIsCorrect=false;

    /**
     * Position in the popup list. 0 is the prompt row, which both steps treat as no choice made.
     */
    int questionNumber=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_recover_set_password,container,false);
        status=view.findViewById(R.id.status);
        status.setText(getString(R.string.you_can_change));

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSoftKeyboard();
                ((AppLockMainActivity)getActivity()).openDrawer();

            }
        });
        confirmButton=view.findViewById(R.id.confirmButton);
        answer=view.findViewById(R.id.answer);
        spinnerText=view.findViewById(R.id.answer1);
        sharedPreferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        final View spinner_parent=view.findViewById(R.id.spinner_parent);
        spinner_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order here defines the stored "question_number", so the same positions must
                // keep the same questions for saved answers to still match.
                List<String> spinnerArray =  new ArrayList<String>();
                spinnerArray.add("Select your security question?");
                spinnerArray.add("What is your pet name?");
                spinnerArray.add("Who is your favorite teacher?");
                spinnerArray.add("Who is your favorite actor?");
                spinnerArray.add("Who is your favorite actress?");
                spinnerArray.add("Who is your favorite cricketer?");
                spinnerArray.add("Who is your favorite footballer?");


                final ListPopupWindow listPopupWindow=new ListPopupWindow(getActivity());
                ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerArray);
                listPopupWindow.setAdapter(arrayAdapter);

                listPopupWindow.setAnchorView(spinner_parent);
                // Width and height are fixed pixel values.
                listPopupWindow.setWidth(800);
                listPopupWindow.setHeight(900);
                // A modal popup takes all touch and key input while it is shown.
                listPopupWindow.setModal(true);

                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listPopupWindow.dismiss();
                        spinnerText.setText(spinnerArray.get(i));
                        // Choosing the prompt row sets 0, which the confirm checks reject.
                        questionNumber=i;
                    }
                });
                listPopupWindow.show();

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSoftKeyboard();
                if (isOldAnswerIsCorrect){
                    String answerStr=answer.getText().toString();
                    // Length is checked before the question: "ab" is rejected even when a question
                    // is chosen.
                    if (answerStr.length()<3){
                        Toast.makeText(getActivity(), getString(R.string.please_enter_atleast),Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (questionNumber==0){
                        Toast.makeText(getActivity(),getString(R.string.please_select_a_option), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getActivity(),getString(R.string.your_security_question_is_changed), Toast.LENGTH_LONG).show();

                    setNewSecurityQuestion(answerStr,questionNumber);
                    ((AppLockMainActivity)getActivity()).showHomeScreen();

                }else {
                    // The first step needs both a question and a non-empty answer before anything
                    // is compared.
                    if ((questionNumber==0)||(answer.getText().toString().isEmpty()))
                        Toast.makeText(getActivity(),"Please select a question and write an answer", Toast.LENGTH_SHORT).show();
                    else {
                        String previousAnswer=sharedPreferences.getString("answer","");
                        int oldQuestionNumber=sharedPreferences.getInt("question_number",0);
                        // Both must match exactly, and the answer compare is case-sensitive, so
                        // "Rex" fails against "rex". If no question was ever stored, the default 0
                        // cannot equal questionNumber, which is nonzero here.
                        if ((oldQuestionNumber==questionNumber)&& (sharedPreferences.getString("answer", "").equals(answer.getText().toString()))){
                            Toast.makeText(getActivity(),"Your answer is correct, Please select new question",Toast.LENGTH_SHORT).show();

                            status.setText("Your answer is correct, Please select new question");
                            spinnerText.setText("Select your question");
                            answer.setText("");
                            // Resetting to 0 forces the user to pick the new question explicitly.
                            questionNumber=0;
                            isOldAnswerIsCorrect=true;


                        }else {
                            Toast.makeText(getActivity(),"Your question and answer didn't matches",Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        return view;
    }

    /**
     * Hides the keyboard through the focused view's window token; if nothing has focus, nothing is
     * done.
     */
    private void closeSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes three keys and also marks is_password_set. Each commit writes synchronously before
     * the next put.
     */
    private void setNewSecurityQuestion(String answer,int questionNumber) {
        editor.putBoolean("is_password_set",true);
        editor.commit();
        editor.putString("answer",answer);
        editor.commit();
        editor.putInt("question_number",questionNumber);
        editor.commit();


    }
}
