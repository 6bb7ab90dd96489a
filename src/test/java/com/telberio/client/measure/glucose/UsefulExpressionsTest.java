package com.telberio.client.measure.glucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelor.standin.Host;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.server.Accounts;
import com.telberio.server.Expressions;
import com.telberio.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsefulExpressionsTest {

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void definedExpressionsArePickedIntoTheGlucoseMemo() throws Exception {
        StandInServer server = StandInServer.start();
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000131"));
        MeasureGlucoseActivity glucose = Robolectric.buildActivity(MeasureGlucoseActivity.class).setup().get();
        EditText memo = (EditText) glucose.findViewById(R.id.manual_input_memo);
        memo.setText("Ate late");
        glucose.findViewById(R.id.used_used_expressions).performClick();
        Intent pick = shadowOf(glucose).getNextStartedActivityForResult().intent;
        UsefulExpressionsLisActivity list = Robolectric.buildActivity(UsefulExpressionsLisActivity.class, pick).setup().get();
        // Waits for the loading dialog to close before adding anything.
        assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));

        // A text of spaces only counts as blank and is refused.
        define(list, "  ", R.string.blank_expression);
        define(list, "Before meal", 0);
        define(list, "Tired", 0);
        // Refused although the letters differ in case, so duplicates are compared without case.
        define(list, "before MEAL", R.string.duplicated_expression);
        // Only the two accepted texts reach the server, in the order they were defined.
        assertEquals(List.of("Before meal", "Tired"), texts(server.expressions.of(patient)));

        ListView listView = (ListView) list.findViewById(R.id.list_view);
        assertEquals(2, listView.getAdapter().getCount());
        // Clicked in the order 1 then 0, yet the result below joins them as "Before meal,Tired":
        // list order, not click order.
        shadowOf(listView).performItemClick(1);
        shadowOf(listView).performItemClick(0);
        list.findViewById(R.id.top_right).performClick();
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("Before meal,Tired", picked.getStringExtra("useful_expression"));

        shadowOf(glucose).receiveResult(pick, Activity.RESULT_OK, picked);
        // The picked texts are added after the existing memo with commas, and the existing text is
        // kept.
        assertEquals("Ate late,Before meal,Tired", memo.getText().toString());
        // The cursor ends up after the last character.
        assertEquals(memo.getText().length(), memo.getSelectionEnd());
    }

    @Test
    public void checkedExpressionsAreDeletedTogether() throws Exception {
        StandInServer server = StandInServer.start();
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000132"));
        String[] texts = {"Before meal", "Tired", "After running"};
        for (int i = 0; i < texts.length; i++) {
            Expressions.Expression expression = new Expressions.Expression();
            // Ids 1000, 1001 and 1002 keep the three expressions apart.
            expression.id = 1000 + i;
            expression.text = texts[i];
            server.expressions.of(patient).add(expression);
        }
        UsefulExpressionsLisActivity list = Robolectric.buildActivity(UsefulExpressionsLisActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        assertTrue(Host.await(() -> listView.getAdapter().getCount() == 3));

        list.findViewById(R.id.delete).performClick();
        Intent deleting = shadowOf(list).getNextStartedActivityForResult().intent;
        DeleteUsefulExpressionActivity delete = Robolectric.buildActivity(DeleteUsefulExpressionActivity.class, deleting).setup().get();
        delete.findViewById(R.id.delete_submit_button).performClick();
        // Submitting with nothing checked only shows a toast.
        assertEquals(delete.getString(R.string.expression_no_item_select), ShadowToast.getTextOfLatestToast());
        ListView checks = (ListView) delete.findViewById(R.id.useful_expression_list);
        // Rows 0 and 2 are checked, so only "Tired" should remain.
        shadowOf(checks).performItemClick(0);
        shadowOf(checks).performItemClick(2);
        delete.findViewById(R.id.delete_submit_button).performClick();
        assertTrue(Host.await(delete::isFinishing));
        assertEquals(List.of("Tired"), texts(server.expressions.of(patient)));

        shadowOf(list).receiveResult(deleting, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        assertEquals(1, listView.getAdapter().getCount());
        // The manager's cached list follows the deletion too, not just the server.
        assertEquals("Tired", GlucoseDataManager.getInstance().getUsefulExpressions().get(0).text);
    }

    /** Defines an expression on the list's add screen; a refusal leaves the screen open with its toast. */
    private static void define(UsefulExpressionsLisActivity list, String text, int refusal) throws Exception {
        list.findViewById(R.id.add).performClick();
        Intent adding = shadowOf(list).getNextStartedActivityForResult().intent;
        DefineUsefulExpressionActivity define = Robolectric.buildActivity(DefineUsefulExpressionActivity.class, adding).setup().get();
        ((EditText) define.findViewById(R.id.expression_input)).setText(text);
        define.findViewById(R.id.define_submit_button).performClick();
        // Android resource ids are never 0, so 0 here means the definition is expected to be
        // accepted.
        if (refusal != 0) {
            assertEquals(define.getString(refusal), ShadowToast.getTextOfLatestToast());
            assertFalse(define.isFinishing());
            return;
        }
        assertTrue(Host.await(define::isFinishing));
        // Hands the add screen's result back so the list takes the new expression.
        shadowOf(list).receiveResult(adding, shadowOf(define).getResultCode(), shadowOf(define).getResultIntent());
    }

    private static List<String> texts(List<Expressions.Expression> expressions) {
        List<String> texts = new ArrayList<>();
        for (Expressions.Expression expression : expressions) {
            texts.add(expression.text);
        }
        return texts;
    }
}
