/*
 * Reads an FA mark and an SA mark, then shows each mark, their total and a letter grade for each
 * of the three. Typing two characters into the FA field moves focus to the SA field, and pressing
 * Enter in the SA field runs the same handler as the calculate button. That handler parses both
 * fields and truncates them to integers. An FA mark above 40 or an SA mark above 60 gives a toast
 * and clears everything; otherwise it grades and fills the output fields. The second button clears
 * every field, puts focus back on the FA field and asks for the keyboard.
 */
package com.selnono.perumalraj.layout1;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {


    /**
     * Set only inside the calculate click handler, as the truncated FA mark, SA mark and total
     * from the latest click; nothing else reads them.
     */
    public  Integer famarks,samarks,totalmarks;
    /**
     * Grade strings for FA, SA and total, filled in the in-range branch of the calculate handler
     * before being copied to the output fields.
     */
    public  String fag,sag,totalg;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final EditText fa_marks = findViewById(R.id.fa_marks);
        final EditText sa_marks = findViewById(R.id.sa_marks);
        final EditText out_fam = findViewById(R.id.out_fam);
        final EditText out_sam = findViewById(R.id.out_sam);
        final EditText out_fag = findViewById(R.id.out_fag);
        final EditText out_sag = findViewById(R.id.out_sag);
        final EditText out_totalm = findViewById(R.id.out_totalm);
        final EditText out_totalg = findViewById(R.id.out_totalg);

        // Only onTextChanged does any work; the other two callbacks are empty but required by
        // TextWatcher.
        fa_marks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field's length is checked, not the change count, so deleting down to
                // two characters or pasting two characters also moves focus.
                if(fa_marks.getText().toString().length()==2)     // move to SA field once two digits are entered
                {
                    sa_marks.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        final Button button2;
        button2 = findViewById(R.id.button2);
        final Button button;
        button = findViewById(R.id.button);
        // Calculate handler: parse both inputs, range-check them, then either reset the form or
        // show marks and grades.
        button.setOnClickListener(new View.OnClickListener() {// when a click is performed on button
            @Override
            public void onClick(View v) {
                double dfamarks;  //we get value for FA marks from a variable named fa_marks
                // An empty field skips parsing and counts as 0, so clicking with both fields blank
                // grades 0, 0 and 0 as E2.
                if (fa_marks.getText().toString().isEmpty()) {
                    dfamarks = 0;
                    famarks= (int)dfamarks; //we initialize a variable named famarks as integer
                } else {
                    try {
                        // Decimals are accepted here and later cut toward zero by the int cast,
                        // e.g. "12.7" becomes 12.
                        dfamarks = Double.valueOf(fa_marks.getText().toString());
                    } catch (NumberFormatException e) { // a lone "-" or "." holds no number and counts as 0, like an empty field
                        dfamarks = 0;
                    }

                    famarks = (int) dfamarks;//we also get FA marks from variable named fa_marks

                }
                double dsamarks; //we get value for SA marks from a variable named sa_marks
                if (sa_marks.getText().toString().isEmpty()) {
                    dsamarks = 0;
                    samarks= (int) dsamarks; //we initialize a variable named samarks as integer

                } else {
                    try {
                        dsamarks = Double.valueOf(sa_marks.getText().toString());
                    } catch (NumberFormatException e) { // a lone "-" or "." holds no number and counts as 0, like an empty field
                        dsamarks = 0;
                    }

                    samarks = (int) dsamarks;//we also get SA marks from variable named sa_marks
                }


                double dtotalmarks;
                // The total is summed from the unrounded doubles and truncated only afterwards, so
                // 20.6 and 30.6 give 51 (C1) rather than 20 + 30 = 50 (C2).
                dtotalmarks = dfamarks+dsamarks;
                totalmarks = (int) dtotalmarks;

                // The range check uses the truncated integers, so 40.9 becomes 40 and passes;
                // negative marks are not rejected here and go on to the grading branch.
                if (famarks>40 || samarks>60) //FA mark ranges from 0 to 40 and SA mark ranges from 0 to 60
                {
                    // Exactly one toast is shown: the combined message when both marks are over,
                    // otherwise the one for whichever mark is over.
                    if (famarks>40 && samarks>60){ // this will output when entered marks are both above range
                        Context context1 = MainActivity.this;
                        CharSequence text1 = "ERROR: FA mark should be between 0 and 40, SA mark should be between 0 and 60";
                        int duration1 = Toast.LENGTH_LONG;
                        Toast toast1 = Toast.makeText(context1, text1, duration1);
                        toast1.show();
                    }else { // if only one mark is above range
                        if (famarks>40) { // if FA mark above range
                            Context context = MainActivity.this;
                            CharSequence text = "ERROR: FA mark should be between 0 and 40  ";
                            int duration = Toast.LENGTH_LONG;
                            Toast toast = Toast.makeText(context, text, duration);
                            toast.show();
                        }else  // if SA mark above range
                        {
                            if (samarks>60){
                                Context context = MainActivity.this;
                                CharSequence text = "ERROR: SA mark should be between 0 and 60";
                                int duration = Toast.LENGTH_LONG;
                                Toast toast = Toast.makeText(context, text, duration);
                                toast.show();
                            }
                        }
                    }


                    // After any out-of-range mark, all outputs and both inputs are cleared and
                    // focus returns to the FA field for a fresh entry.
                    out_fam.setText("");
                    out_sam.setText("");
                    out_totalm.setText("");
                    out_fag.setText("");
                    out_sag.setText("");
                    out_totalg.setText("");
                    fa_marks.setText("");
                    sa_marks.setText("");
                    fa_marks.requestFocus();

                } else //on clicking button whenever marks entered are in range
                {
                    //disabling the keyboard
                    {
                        // getCurrentFocus() returns null when no view has focus, so the call can
                        // throw; the empty catch lets grading carry on either way.
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                    // The bands are disjoint and each test is a separate if, so at most one
                    // assignment matches; together they cover every integer from 0 to 40.
                    if (famarks <= 40 && famarks >= 37)
                        fag = "A1";
                    if (famarks <= 36 && famarks >= 33)
                        fag = "A2";
                    if (famarks <= 32 && famarks >= 29)
                        fag = "B1";
                    if (famarks <= 28 && famarks >= 25)
                        fag = "B2";
                    if (famarks <= 24 && famarks >= 21)
                        fag = "C1";
                    if (famarks <= 20 && famarks >= 17)
                        fag = "C2";
                    if (famarks <= 16 && famarks >= 13)
                        fag = "D";
                    if (famarks <= 12 && famarks >= 9)
                        fag = "E1";
                    if (famarks <= 8 && famarks >= 0)
                        fag = "E2";
                    // Only a negative FA mark can reach this test, since higher values were
                    // rejected above; for example -5 leaves the FA grade as a single space.
                    if (famarks < 0 || famarks>40) {
                        fag = " ";
                    }
                    // The SA bands are uneven in width (D spans 20 to 24, E1 spans 13 to 19, E2
                    // spans 0 to 12), and together they cover every integer from 0 to 60.
                    if (samarks <= 60 && samarks >= 55)
                        sag = "A1";
                    if (samarks <= 54 && samarks >= 49)
                        sag = "A2";
                    if (samarks <= 48 && samarks >= 43)
                        sag = "B1";
                    if (samarks <= 42 && samarks >= 37)
                        sag = "B2";
                    if (samarks <= 36 && samarks >= 31)
                        sag = "C1";
                    if (samarks <= 30 && samarks >= 25)
                        sag = "C2";
                    if (samarks <= 24 && samarks >= 20)
                        sag = "D";
                    if (samarks <= 19 && samarks >= 13)
                        sag = "E1";
                    if (samarks <= 12 && samarks >= 0)
                        sag = "E2";
                    if (samarks < 0 || samarks>60) {
                        sag = " ";
                    }
                    // The total bands are mostly ten wide; for example FA 35 and SA 50 give 85,
                    // which falls in 81 to 90 and grades A2.
                    if (totalmarks <= 100 && totalmarks >= 91)
                        totalg = "A1";
                    if (totalmarks <= 90 && totalmarks >=81)
                        totalg = "A2";
                    if (totalmarks <= 80 && totalmarks >=71)
                        totalg = "B1";
                    if (totalmarks <= 70 && totalmarks >= 61)
                        totalg = "B2";
                    if (totalmarks <= 60 && totalmarks >= 51)
                        totalg = "C1";
                    if (totalmarks <= 50 && totalmarks >= 41)
                        totalg = "C2";
                    if (totalmarks <= 40 && totalmarks >= 33)
                        totalg = "D";
                    if (totalmarks <= 32 && totalmarks >= 21)
                        totalg = "E1";
                    if (totalmarks <= 20 && totalmarks >= 0)
                        totalg = "E2";
                    // The total can still exceed 100 in this branch because of the decimal parts,
                    // e.g. 40.9 + 60.9 = 101.8, truncated to 101, which gets a blank grade.
                    if (totalmarks < 0 || totalmarks>100) {
                        totalg = " ";
                    }

                    //OUTPUT
                    out_fam.setText(String.valueOf(famarks));
                    // Every grade variable has been assigned by this point, because each mark is
                    // either inside a band or caught by its blank-grade test.
                    out_sam.setText(String.valueOf(samarks));
                    out_totalm.setText(String.valueOf(totalmarks));
                    out_fag.setText(String.valueOf(fag));
                    out_sag.setText(String.valueOf(sag));
                    out_totalg.setText(String.valueOf(totalg));

                }
            }
        });

        // Reset handler: it clears the same fields as the out-of-range branch but also asks for
        // the soft keyboard.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // when a button 2 is clicked, below code is executed
                out_fam.setText("");
                out_sam.setText("");
                out_totalm.setText("");
                out_fag.setText("");
                out_sag.setText("");
                out_totalg.setText("");
                fa_marks.setText("");
                sa_marks.setText("");
                fa_marks.requestFocus();
                // Focus is moved to the FA field first so that showSoftInput targets a focused
                // view; SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
                InputMethodManager imm =(InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                //opening the keyboard
                imm.showSoftInput(fa_marks,InputMethodManager.SHOW_IMPLICIT);
            }
        });
        //below code listens for enter button at the marks entering  field
        sa_marks.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the calculate handler through performClick and returns true, so the
                // SA field does not receive the Enter key; any other key returns false and is
                // handled normally.
                if ( KeyEvent.KEYCODE_ENTER == keyCode) {
                    button.performClick(); // performs click action whenever the user presses Enter.
                    return true;
                }
                return false;
            }
        });
    }
}
