/*
 * Robolectric tests drive the mark calculator through its views, the way a user would. Before each
 * test the launcher activity starts fresh and the FA and SA input fields are looked up once. Tests
 * then type marks, press Calculate (button) or Clear (button2), send keys, and read back the six
 * output fields and the latest toast. The helpers calculate, outputs and the two assert methods
 * are shared by every test and depend on those fields being set in startFromLauncher.
 */
package com.selnono.perumalraj.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order fixes the indexes of the array that outputs() returns: 0 to 2 hold FA, SA and
     * total marks, and 3 to 5 hold their grades. gradeBandEdges reads a grade at 3 plus the scale,
     * so reordering this list breaks it.
     */
    private static final int[] OUTPUTS = {R.id.out_fam, R.id.out_sam, R.id.out_totalm,
            R.id.out_fag, R.id.out_sag, R.id.out_totalg};

    private Activity activity;
    private EditText fa, sa;

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER entry names the activity. */
    @Before
    public void startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so views exist and can hold
        // focus before any test runs.
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
        fa = activity.findViewById(R.id.fa_marks);
        sa = activity.findViewById(R.id.sa_marks);
    }

    /** Enters the marks, clicks calculate and returns FA, SA and total marks, then their grades. */
    private String[] calculate(String faMarks, String saMarks) {
        fa.setText(faMarks);
        sa.setText(saMarks);
        // performClick runs the click handler at once, so the outputs can be read on the very next
        // line.
        activity.findViewById(R.id.button).performClick();
        return outputs();
    }

    private String[] outputs() {
        String[] texts = new String[OUTPUTS.length];
        for (int i = 0; i < OUTPUTS.length; i++) {
            texts[i] = ((EditText) activity.findViewById(OUTPUTS[i])).getText().toString();
        }
        return texts;
    }

    private void assertFormEmptyAndFaFocused() {
        assertEquals("", fa.getText().toString());
        assertEquals("", sa.getText().toString());
        for (String out : outputs()) {
            assertEquals("", out);
        }
        assertTrue(fa.hasFocus());
    }

    private static void assertOutputs(String[] outputs, String... expected) {
        // Joining both arrays lets one assertion compare the whole row, and a failure then shows
        // every field together.
        assertEquals(String.join("|", expected), String.join("|", outputs));
    }

    @Test
    public void startShowsTheForm() {
        assertTrue(activity instanceof MainActivity);
        assertTrue(fa.isShown() && sa.isShown());
        assertEquals("Calculate", ((Button) activity.findViewById(R.id.button)).getText().toString());
        assertEquals("Clear", ((Button) activity.findViewById(R.id.button2)).getText().toString());
        assertOutputs(outputs(), "", "", "", "", "", "");
    }

    @Test
    public void calculateCutsDecimalsAndAddsTheTotalBeforeCutting() {
        // Example: 37.9 + 55.6 = 93.5 is cut to 93, while adding the cut marks would give 37 + 55
        // = 92.
        assertOutputs(calculate("37.9", "55.6"), "37", "55", "93", "A1", "A1", "A1");
    }

    @Test
    public void faAboveRangeShowsItsErrorAndEmptiesTheForm() {
        // This first calculation fills the outputs, so the later check proves that the error
        // actually emptied them.
        calculate("20", "30");
        calculate("41", "30");
        // The expected text, including its two trailing spaces, must match the toast exactly.
        assertEquals("ERROR: FA mark should be between 0 and 40  ", ShadowToast.getTextOfLatestToast());
        assertFormEmptyAndFaFocused();
    }

    @Test
    public void saAboveRangeAndBothAboveRangeShowTheirOwnErrors() {
        calculate("40", "61");
        assertEquals("ERROR: SA mark should be between 0 and 60", ShadowToast.getTextOfLatestToast());
        assertFormEmptyAndFaFocused();
        calculate("41", "61");
        assertEquals("ERROR: FA mark should be between 0 and 40, SA mark should be between 0 and 60",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesEveryFieldFocusesFaAndOpensTheKeyboard() {
        calculate("30", "50");
        // Focus is moved away on purpose, so the check afterwards shows that Clear brings it back
        // to FA.
        sa.requestFocus();
        activity.findViewById(R.id.button2).performClick();
        assertFormEmptyAndFaFocused();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void enterInSaCalculatesWithoutTypingANewline() {
        fa.setText("33");
        sa.setText("49");
        sa.requestFocus();
        // A true result means the key was consumed; the next line confirms that no newline reached
        // the field.
        assertTrue(sa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("49", sa.getText().toString());
        // 33 falls in FA band 36–33, 49 in SA band 54–49 and the total 82 in band 90–81, so all
        // three grades are A2.
        assertOutputs(outputs(), "33", "49", "82", "A2", "A2", "A2");
    }

    @Test
    public void twoCharactersInFaMoveFocusToSa() {
        fa.requestFocus();
        fa.append("3");
        assertTrue(fa.hasFocus());
        // The second character is what moves focus; after the first one it stays in FA.
        fa.append("7");
        assertTrue(sa.hasFocus());
    }

    @Test
    public void emptyOrNumberlessFieldsCountAsZero() {
        assertOutputs(calculate("", ""), "0", "0", "0", "E2", "E2", "E2");
        // A lone sign or a lone point holds no digits, and both are read as 0, which lands in band
        // E2.
        assertOutputs(calculate("-", "."), "0", "0", "0", "E2", "E2", "E2");
    }

    @Test
    public void negativeMarksAndTotalPast100GiveABlankGrade() {
        assertOutputs(calculate("-5", "-3"), "-5", "-3", "-8", " ", " ", " ");
        // 40.9 and 60.9 are cut to 40 and 60, both A1, but the total of 101.8 is cut to 101, which
        // is above 100.
        assertOutputs(calculate("40.9", "60.9"), "40", "60", "101", "A1", "A1", " ");
    }

    /**
     * Each band as grade, upper edge and lower edge of the FA, SA and total marks; a total is split
     * two to three between FA and SA. All upper edges go first, then all lower edges, so that no two
     * calculations in a row share a grade: a gap between bands would leave the previous grade standing.
     */
    @Test
    public void gradeBandEdges() {
        String[][] scales = {
                {"A1 40 37", "A2 36 33", "B1 32 29", "B2 28 25", "C1 24 21", "C2 20 17", "D 16 13", "E1 12 9", "E2 8 0"},
                {"A1 60 55", "A2 54 49", "B1 48 43", "B2 42 37", "C1 36 31", "C2 30 25", "D 24 20", "E1 19 13", "E2 12 0"},
                {"A1 100 91", "A2 90 81", "B1 80 71", "B2 70 61", "C1 60 51", "C2 50 41", "D 40 33", "E1 32 21", "E2 20 0"}};
        // Index 1 of a split band is its upper edge and index 2 its lower edge.
        for (int edge = 1; edge <= 2; edge++) {
            for (int scale = 0; scale < scales.length; scale++) {
                for (String band : scales[scale]) {
                    String[] b = band.split(" ");
                    int marks = Integer.parseInt(b[edge]);
                    // FA scale: all marks go to FA. SA scale: all go to SA. Total scale: FA gets
                    // two fifths by integer division, e.g. 91 gives FA 36 and SA 55, both within
                    // range.
                    int faMarks = scale == 0 ? marks : scale == 1 ? 0 : marks * 2 / 5;
                    int saMarks = scale == 0 ? 0 : marks - faMarks;
                    String[] outputs = calculate(String.valueOf(faMarks), String.valueOf(saMarks));
                    // The band text serves as the failure message, naming the edge that went
                    // wrong.
                    assertEquals(band, b[0], outputs[3 + scale]);
                }
            }
        }
    }
}
