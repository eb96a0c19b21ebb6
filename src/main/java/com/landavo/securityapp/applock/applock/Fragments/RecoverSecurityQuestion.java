/*
 * Lets a user who forgot the pattern answer the saved security question. A correct answer clears
 * the stored pattern and opens PasswordSetActivity with the "forgot" extra to draw a new one.
 * PasswordSetActivity also uses the static showQuestions picker when the answer is first saved, so
 * a stored index means the same question in both places. Both screens read and write the
 * "MyPreferences" file under the same keys.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * The saved security question and answer clear the pattern and open PasswordSetActivity to draw a
 * new one.
 */
public class RecoverSecurityQuestion extends AppCompatActivity {
    /**
     * 0 means no question has been chosen; it is also the index of the picker's placeholder line.
     */
    int questionNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_set_password);
        ((TextView) findViewById(R.id.status)).setText(getString(R.string.you_can_change));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        EditText answer = findViewById(R.id.answer);
        TextView answerToBe = findViewById(R.id.answer1);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        View spinnerParent = findViewById(R.id.spinner_parent);
        spinnerParent.setOnClickListener(v -> showQuestions(this, spinnerParent, answerToBe, i -> questionNumber = i));

        findViewById(R.id.confirmButton).setOnClickListener(v -> {
            // Rejects a missing or placeholder choice and an empty answer before anything is
            // compared.
            if (questionNumber == 0 || answer.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please select a question and write an answer", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both must match: the stored index and the exact answer text, compared
            // case-sensitively and without trimming, so "Max" does not match "max".
            if (sharedPreferences.getInt("question_number", 0) == questionNumber
                    && sharedPreferences.getString("answer", "").equals(answer.getText().toString())) {
                // commit writes synchronously, so the pattern is already cleared when
                // PasswordSetActivity starts.
                sharedPreferences.edit().putBoolean("is_password_set", false).putString("password", "").commit();
                Intent intent = new Intent(this, PasswordSetActivity.class);
                // Tells PasswordSetActivity to keep the existing question and save only the new
                // pattern.
                intent.putExtra("forgot", true);
                startActivity(intent);
                // Finishing keeps Back from returning to this screen.
                finish();
            } else {
                Toast.makeText(this, "Your question and answer didn't matches", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lists the security questions (in the order of ChangeSecurityQuestion's list, since the index is
     * what is stored) under anchor; the chosen one is shown in shown and its index (0 is the
     * placeholder) handed to onChosen.
     */
    public static void showQuestions(Context context, View anchor, TextView shown, IntConsumer onChosen) {
        // Index 0 is a placeholder; choosing it passes 0, which both confirm checks treat as no
        // choice.
        List<String> list = Arrays.asList("Select your security question?", "What is your pet name?",
                "Who is your favorite teacher?", "Who is your favorite actor?", "Who is your favorite actress?",
                "Who is your favorite cricketer?", "Who is your favorite footballer?");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, list));
        listPopupWindow.setAnchorView(anchor);
        // Width and height are in pixels, not dp.
        listPopupWindow.setWidth(800);
        listPopupWindow.setHeight(900);
        // Modal, so a touch outside closes the popup instead of reaching the views below.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            listPopupWindow.dismiss();
            shown.setText(list.get(position));
            onChosen.accept(position);
        });
        listPopupWindow.show();
    }
}
