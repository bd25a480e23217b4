/*
 * Covers the contacts tab, FragmentPage4, and the screens it opens: the company header, the
 * management row shown only to an admin, unit browsing with a search that matches either the
 * characters or Latin letters, and add, edit and delete round trips for sub-enterprises and
 * employees. Each test logs in, opens tab 3 of a new main screen and takes the fragment from
 * FragmentFactory; answers arrive asynchronously, so results are awaited with waitFor. Screens a
 * click started are built with nextScreen and checked by class, and list rows are read by asking
 * each adapter for a fresh view rather than from the ListView's children.
 */
package com.melreza.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.activity.AddEmployeesActivity;
import com.melreza.group.activity.AddEnterpriseActivity;
import com.melreza.group.activity.GetContectActivity;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.util.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The contacts tab (tab 3) and the screens it leads to: units, staff, sub-enterprises, employees.
 */
public class ContactsTest extends AppTestBase {

    @Test
    public void contactsTabShowsTheCompany() throws Exception {
        FragmentPage4 page = contactsTab("13800000001", "123456");
        waitFor(() -> page.tv_enterprise.getText().toString().equals("美瑞泽集团"));
    }

    @Test
    public void teamManagementRowShowsForAnAdminOnly() throws Exception {
        FragmentPage4 admin = contactsTab("13800000002", "234567");
        waitFor(() -> admin.tvManagement.getVisibility() == View.VISIBLE);
        FragmentPage4 staff = contactsTab("13800000003", "345678");
        // The row is GONE before any answer too, so waiting for GONE could pass early; handling
        // the late answers first makes the check mean the answers did not show it.
        handleLateAnswers(); // the server's answers about this user are handled
        assertEquals(View.GONE, staff.tvManagement.getVisibility());
    }

    @Test
    public void leavingTheMainScreenBeforeTheContactsAnswersArriveFailsNothing() throws Exception {
        loggedInAs("13800000001", "123456");
        // The enterprise info is emptied as contactsTab does, so the destroyed screen starts from
        // the same stored state as the other tests.
        ShareUtils.setEnterpriseInfo("");
        whileAnswersWait(() -> Robolectric.buildActivity(MainHostActivity.class).setup().pause().stop().destroy());
        handleLateAnswers();
        // Handling answers that reach the destroyed screen must not log anything under the
        // fragment's tag.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("FragmentPage4"));
    }

    @Test
    public void browsingAUnitListsSubUnitsAndStaffAndSearchFilters() throws Exception {
        FragmentPage4 page = contactsTab("13800000001", "123456");
        // The header is clicked only after contactUnit leaves -1, its value before the unit is
        // known.
        waitFor(() -> page.contactUnit != -1);
        header(page, R.id.rl_enterprise).performClick();
        Activity group = next(page.getActivity(), GroupActivity.class);
        waitFor(() -> rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).equals(Arrays.asList("东区分公司", "西区分公司")));
        assertEquals(Collections.singletonList("张伟"), rows(group, R.id.list_employee, R.id.tv_employee_name));
        EditText search = (EditText) group.findViewById(R.id.filter_edit);
        // Filtered rows are checked straight after setText with no wait; the Latin "xi" keeps one
        // unit, and the empty box further down restores both.
        search.setText("xi");
        assertEquals(Collections.singletonList("西区分公司"), rows(group, R.id.list_enterprise, R.id.tv_enterprise_name));
        search.setText("东");
        assertEquals(Collections.singletonList("东区分公司"), rows(group, R.id.list_enterprise, R.id.tv_enterprise_name));
        search.setText("");
        assertEquals(2, rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).size());

        // Row 0 is the first sub-unit; clicking it opens another GroupActivity for that unit,
        // whose staff list is then filtered the same way.
        row(group, R.id.list_enterprise, 0).performClick();
        Activity east = next(group, GroupActivity.class);
        waitFor(() -> rows(east, R.id.list_employee, R.id.tv_employee_name).equals(Arrays.asList("李娜", "赵敏")));
        EditText eastSearch = (EditText) east.findViewById(R.id.filter_edit);
        eastSearch.setText("赵");
        assertEquals(Collections.singletonList("赵敏"), rows(east, R.id.list_employee, R.id.tv_employee_name));
        eastSearch.setText("li");
        assertEquals(Collections.singletonList("李娜"), rows(east, R.id.list_employee, R.id.tv_employee_name));
    }

    @Test
    public void subEnterpriseIsAddedEditedAndDeleted() throws Exception {
        Activity group = teamManagement();
        click(group, R.id.tv_adds);
        Activity add = next(group, AddEnterpriseActivity.class);
        text(add, R.id.et_enterprise_name, "南区分公司");
        text(add, R.id.et_business_entity, "周杰");
        text(add, R.id.et_contact_phone, "13800000009");
        text(add, R.id.et_enterprise_address, "北京市丰台区南苑路9号");
        text(add, R.id.et_enterprise_location, "116.39,39.80");
        text(add, R.id.et_operation_psw, "123456");
        click(add, R.id.tv_adds_enterprise);
        // A six-digit operation password is refused with a toast and the form stays open; the
        // four-digit one below is accepted, the list refreshes and the add screen finishes.
        waitFor(() -> "操作密码为4位".equals(ShadowToast.getTextOfLatestToast()));
        text(add, R.id.et_operation_psw, "1234");
        click(add, R.id.tv_adds_enterprise);
        waitFor(() -> rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).contains("南区分公司"));
        assertTrue(add.isFinishing());

        // Position 2 is the new entry, after the two sub-enterprises the list started with.
        Activity edit = editEnterprise(group, 2);
        text(edit, R.id.et_enterprise_name, "南区分部");
        click(edit, R.id.tv_adds_enterprise);
        waitFor(() -> rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).contains("南区分部"));

        // A fresh edit screen is opened for the same row; deleting from it brings the list back to
        // the original two.
        click(editEnterprise(group, 2), R.id.tv_del_enterprise);
        waitFor(() -> rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).equals(Arrays.asList("东区分公司", "西区分公司")));
    }

    @Test
    public void employeeIsAddedFromAPhoneContactEditedAndDeleted() throws Exception {
        // Registers PhoneBook under the contacts authority so the picker's query is answered by
        // it.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Activity group = teamManagement();
        click(group, R.id.rb_employees);
        click(group, R.id.tv_adds);
        Activity add = next(group, AddEmployeesActivity.class);
        click(add, R.id.iv_contact);
        Activity picker = next(add, GetContectActivity.class);
        row(picker, R.id.lv_contect, 0).findViewById(R.id.ll_layout).performClick();
        assertTrue(picker.isFinishing());
        // The number chosen in the picker arrives in the phone field with the spaces from
        // PhoneBook removed.
        assertEquals("13900000005", ((TextView) add.findViewById(R.id.et_contact_phone)).getText().toString());
        click(add, R.id.tv_employees_adds);
        waitFor(() -> rows(group, R.id.list_employee, R.id.tv_employee_name).contains("王五"));

        Activity edit = editEmployee(group, "王五");
        text(edit, R.id.et_business_entity, "王五一");
        click(edit, R.id.tv_employees_adds);
        waitFor(() -> rows(group, R.id.list_employee, R.id.tv_employee_name).contains("王五一"));

        click(editEmployee(group, "王五一"), R.id.tv_del_employees);
        // After the delete, only the employee present from the start is listed.
        waitFor(() -> rows(group, R.id.list_employee, R.id.tv_employee_name).equals(Collections.singletonList("张伟")));
    }

    /** The phone's address book: one contact, its number written with spaces. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection and gets one row of two
            // values, so a query asking for any other number of columns makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王五", "139 0000 0005"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in as LoginActivity stores it, then opens a new main screen's tab 3 (FragmentFactory keeps tabs in a static map). */
    private FragmentPage4 contactsTab(String phone, String password) throws Exception {
        loggedInAs(phone, password);
        ShareUtils.setEnterpriseInfo("");
        mainTab(3);
        return (FragmentPage4) FragmentFactory.createFragmet(3);
    }

    /** The admin's team-management row: the root unit in "manage" mode. */
    private Activity teamManagement() throws Exception {
        FragmentPage4 page = contactsTab("13800000001", "123456");
        // Both the unit and the row's visibility are awaited before the click, as in the browsing
        // test.
        waitFor(() -> page.contactUnit != -1 && page.tvManagement.getVisibility() == View.VISIBLE);
        page.tvManagement.performClick();
        Activity group = next(page.getActivity(), GroupActivity.class);
        // Two sub-enterprises are the starting state that the add and delete steps compare
        // against.
        waitFor(() -> rows(group, R.id.list_enterprise, R.id.tv_enterprise_name).size() == 2);
        return group;
    }

    private Activity editEnterprise(Activity group, int position) throws Exception {
        row(group, R.id.list_enterprise, position).findViewById(R.id.tv_editor).performClick();
        Activity edit = next(group, AddEnterpriseActivity.class);
        // The name field filling in shows the entry's data has loaded into the edit screen.
        waitFor(() -> ((TextView) edit.findViewById(R.id.et_enterprise_name)).length() > 0);
        return edit;
    }

    private Activity editEmployee(Activity group, String name) throws Exception {
        // The name must be listed: indexOf returns -1 otherwise, and that position is handed to
        // getView.
        row(group, R.id.list_employee, rows(group, R.id.list_employee, R.id.tv_employee_name).indexOf(name)).performClick();
        Activity edit = next(group, AddEmployeesActivity.class);
        waitFor(() -> ((TextView) edit.findViewById(R.id.et_business_entity)).getText().toString().equals(name));
        return edit;
    }

    private static View header(FragmentPage4 page, int id) {
        // The header is adapter position 0, built fresh with no view to reuse, so the click goes
        // to a new copy of the header rather than the one on screen.
        return page.lvCantact.getAdapter().getView(0, null, page.lvCantact).findViewById(id);
    }

    /** The screen the given one started, built from the Intent it sent. */
    private static Activity next(Activity from, Class<? extends Activity> screen) throws Exception {
        Activity next = nextScreen(from);
        // Classes are compared by name so a failure message shows both.
        assertEquals(screen.getName(), next.getClass().getName());
        return next;
    }

    private static View row(Activity screen, int list, int position) {
        ListView lv = (ListView) screen.findViewById(list);
        // Each call builds a new row view from the adapter, passing no view to reuse.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static List<String> rows(Activity screen, int list, int text) {
        List<String> names = new ArrayList<>();
        ListView lv = (ListView) screen.findViewById(list);
        // A missing list or adapter gives an empty result instead of an exception, so waitFor
        // conditions simply stay false until the screen has its list.
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            names.add(((TextView) row(screen, list, i).findViewById(text)).getText().toString());
        }
        return names;
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take one click until it does). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
