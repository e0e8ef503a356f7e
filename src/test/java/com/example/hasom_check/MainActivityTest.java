/*
 * Drives the app in Robolectric from the manifest's launch intent and checks what each screen
 * sends, saves and shows. Each test starts the main screen, clicks a button, idles the main looper
 * so the dialog or toast appears, then reads the latest dialog, toast or sent SMS from the
 * shadows. Within a test, hasom/htlex.txt under external storage persists across starts, so a test
 * can write the file before start() or read what the app wrote. The settings screen reads through
 * the main activity, so openSettings() must start main first.
 */
package com.example.hasom_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

/** Each job runs from the app's start: the launcher activity that the manifest names, built as Android would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Line1 number given to the telephony shadow; every expected query text carries it after each
   * ".s=".
   */
  static final String OWN = "01012345678";
  /**
   * Toast the tests expect whenever a needed setting is empty or the file could not be read or
   * made.
   */
  static final String NOT_SET = "설정된 값이 없습니다. 값을 설정한 후 다시 실행해주시기 바랍니다.";
  /**
   * Exact file the first start must write: seven key=value lines in the same order as
   * Tel_set_Activity.keys. Within DEFAULTS, "000000" occurs only in sys.p, and "01000000000" only
   * in monum.v, so replace() can target either one.
   */
  static final String DEFAULTS = "tmpsms.v=26,27\nhumsms.v=28,29\ntmpsetsms.v=30,31\nhumsetsms.v=32,33\n"
      + "phnsms.v=34,35\nmonum.v=01000000000\nsys.p=000000\n";
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * Activity from the latest start(); open() clicks its buttons.
   */
  Activity main;

  @Before
  public void noTextSentYet() {
    // So assertNull(lastSms()) means nothing was sent in this test.
    shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // kept between tests
    shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(OWN);
  }

  /** The app's start; README names the test that runs it alone. */
  Activity start(Intent intent) throws Exception {
    // Loads the class the intent names, so the same helper serves the launch intent and the intent
    // the settings screen sends back; asSubclass throws if that class is not an Activity.
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() drives create, start, resume and visible; main is reassigned so later clicks hit the
    // newest instance.
    main = Robolectric.buildActivity(launcher, intent).setup().get();
    // Runs work posted during creation, such as the start toast.
    idle();
    return main;
  }

  Activity start() throws Exception {
    // Uses the launcher activity the manifest declares.
    return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  static File htlex() {
    return new File(Environment.getExternalStorageDirectory(), "hasom/htlex.txt");
  }

  static void writeHtlex(String content) throws Exception {
    htlex().getParentFile().mkdirs();
    // Files.write truncates, so the file holds exactly the given text.
    Files.write(htlex().toPath(), content.getBytes(StandardCharsets.UTF_8));
  }

  static String readHtlex() throws Exception {
    return new String(Files.readAllBytes(htlex().toPath()), StandardCharsets.UTF_8);
  }

  static void idle() {
    // Runs every task queued on the main looper, which is how clicks turn into shown dialogs and
    // toasts here.
    shadowOf(Looper.getMainLooper()).idle();
  }

  AlertDialog open(int button) {
    main.findViewById(button).performClick();
    idle();
    // Returns the most recently shown dialog, which is stale if the click opened none.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static void press(AlertDialog dialog, int which) {
    // getButton only works on a shown dialog, which open() guarantees.
    dialog.getButton(which).performClick();
    idle();
  }

  static void fill(AlertDialog dialog, int id, String text) {
    ((EditText) dialog.findViewById(id)).setText(text);
  }

  static TextSmsParams lastSms() {
    // Null until a text is sent after the clear in @Before.
    return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
  }

  static void assertSent(String to, String text) {
    assertEquals(to, lastSms().getDestinationAddress());
    assertEquals(text, lastSms().getText());
  }

  static void assertToast(String text) {
    assertEquals(text, ShadowToast.getTextOfLatestToast());
  }

  // Start and the settings file
  @Test
  public void firstStartMakesDefaultFile() throws Exception {
    assertTrue(start() instanceof MainActivity);
    assertEquals(DEFAULTS, readHtlex());
    assertToast("파일이 없어 초기 파일을 생성합니다.");
  }

  @Test
  public void startReadsExistingFile() throws Exception {
    // Custom controller number and password; the query must go to the new number with "654321" as
    // its prefix.
    writeHtlex(DEFAULTS.replace("01000000000", "01099998888").replace("000000", "654321"));
    start();
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    // Format the test expects: password, first command, ",dys15," separator, second command.
    assertSent("01099998888", "654321sms26.s=" + OWN + ",dys15,sms27.s=" + OWN);

    // Empties the temperature list and adds a blank line: start warns, the humidity query still
    // sends, and the temperature query only warns, leaving the humidity SMS as the last one sent.
    writeHtlex(DEFAULTS.replace("26,27", "") + "\n");
    start();
    assertToast(NOT_SET);
    press(open(R.id.hum_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000sms28.s=" + OWN + ",dys15,sms29.s=" + OWN);
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    assertToast(NOT_SET);
    assertSent("01000000000", "000000sms28.s=" + OWN + ",dys15,sms29.s=" + OWN);
  }

  @Test
  public void startWithoutWritableStorage() throws Exception {
    // Removes the folder and puts a zero-byte file in its place, so the hasom directory cannot be
    // created.
    htlex().getParentFile().delete();
    Files.write(htlex().getParentFile().toPath(), new byte[0]); // a file where the hasom folder goes
    start();
    assertToast(NOT_SET);
    // With no readable settings, both a query and an add must warn and send nothing.
    press(open(R.id.tel_check), AlertDialog.BUTTON_POSITIVE);
    AlertDialog dialog = open(R.id.tel_add);
    fill(dialog, R.id.phn_n1, "1");
    fill(dialog, R.id.phn_num1, "01011112222");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertToast(NOT_SET);
    assertNull(lastSms());
  }

  // Queries
  @Test
  public void querySendsCommandToController() throws Exception {
    start();
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000sms26.s=" + OWN + ",dys15,sms27.s=" + OWN);
    assertToast("전송이 완료되었습니다.");

    shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(null); // SIM that hides it
    start();
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    // No own number means no query is sent.
    assertToast("자신의 전화번호를 알 수 없어 조회할 수 없습니다.");
    assertNull(lastSms());
  }

  @Test
  public void queryCancelSendsNothing() throws Exception {
    start();
    press(open(R.id.hum_check), AlertDialog.BUTTON_NEGATIVE);
    assertNull(lastSms());
  }

  @Test
  public void queryIndexCounts() throws Exception {
    // Lists of one to five entries; the asserts below pin the results: one entry 7 sends sms7,
    // three entries send only sms3, four send sms3 and sms4, and five give the wrong-value toast
    // with no new SMS.
    writeHtlex("tmpsms.v=1,2,3\nhumsms.v=1,2,3,4\ntmpsetsms.v=1,2,3,4,5\nhumsetsms.v=32,33\n"
        + "phnsms.v=7\nmonum.v=01000000000\nsys.p=000000\n");
    start();
    press(open(R.id.tel_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000sms7.s=" + OWN);
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000sms3.s=" + OWN);
    // Toast counts are pinned so an extra or missing toast per step is caught.
    assertEquals(3, ShadowToast.shownToastCount());
    press(open(R.id.hum_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000sms3.s=" + OWN + ",dys15,sms4.s=" + OWN);
    assertEquals(5, ShadowToast.shownToastCount());
    press(open(R.id.tmpset_check), AlertDialog.BUTTON_POSITIVE);
    assertEquals(6, ShadowToast.shownToastCount());
    assertToast("값이 잘못 입력 되었습니다.");
    assertSent("01000000000", "000000sms3.s=" + OWN + ",dys15,sms4.s=" + OWN);
  }

  // Removing numbers
  @Test
  public void removeNumbers() throws Exception {
    start();
    // Confirming with an empty field must only warn.
    press(open(R.id.tel_del), AlertDialog.BUTTON_POSITIVE);
    assertToast("값을 입력하지 않았습니다.");
    AlertDialog dialog = open(R.id.tel_del);
    fill(dialog, R.id.phn_edit, "1,2,3");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    // More than two indices are rejected before anything is sent.
    assertToast("삭제 순번을 2개 이하로 지정해 주십시오.");
    assertNull(lastSms());

    dialog = open(R.id.tel_del);
    fill(dialog, R.id.phn_edit, "1");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    // Deleting sends each index with an empty value; one index ends in a trailing comma, two are
    // joined by ",dys15,".
    assertSent("01000000000", "000000phn1.v=,");
    dialog = open(R.id.tel_del);
    fill(dialog, R.id.phn_edit, "1,2");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000phn1.v=,dys15,phn2.v=,");
  }

  // Adding numbers
  @Test
  public void addNumbers() throws Exception {
    start();
    AlertDialog dialog = open(R.id.tel_add);
    fill(dialog, R.id.phn_n1, "1");
    fill(dialog, R.id.phn_n2, "2");
    fill(dialog, R.id.phn_num2, "01022223333");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    // A slot index without its number is rejected even though the second pair is complete.
    assertToast("값을 입력하지 않았습니다.");
    assertNull(lastSms());

    dialog = open(R.id.tel_add);
    fill(dialog, R.id.phn_n1, "1");
    fill(dialog, R.id.phn_num1, "01011112222");
    fill(dialog, R.id.phn_n2, "2");
    // Pair two has no number, so only pair one is sent.
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000phn1.v=01011112222");
    fill(dialog = open(R.id.tel_add), R.id.phn_n1, "1");
    fill(dialog, R.id.phn_num1, "01011112222");
    fill(dialog, R.id.phn_n2, "2");
    fill(dialog, R.id.phn_num2, "01022223333");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000phn1.v=01011112222,dys15,phn2.v=01022223333");
  }

  // Changing the set limits
  @Test
  public void changeSetValues() throws Exception {
    start();
    AlertDialog dialog = open(R.id.tmpset_cha);
    fill(dialog, R.id.set_h, "30");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    // A missing name or missing both limits is rejected.
    assertToast("값을 입력하지 않았습니다.");
    fill(dialog = open(R.id.humset_cha), R.id.set_name, "1");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertToast("값을 입력하지 않았습니다.");
    assertNull(lastSms());

    dialog = open(R.id.tmpset_cha);
    fill(dialog, R.id.set_name, "1");
    fill(dialog, R.id.set_h, "30");
    fill(dialog, R.id.set_l, "20");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertSent("01000000000", "000000tmp1.h=30,dys15,tmp1.l=20");
    fill(dialog = open(R.id.humset_cha), R.id.set_name, "1");
    fill(dialog, R.id.set_h, "30");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    // Only the filled limit is sent.
    assertSent("01000000000", "000000hum1.h=30");
  }

  // Opening the settings and manual screens
  @Test
  public void buttonsAndMenuOpenScreens() throws Exception {
    start();
    // getNextStartedActivity pops the queue, so each assertStarted checks the next start in order.
    main.findViewById(R.id.btn_set).performClick();
    assertStarted(Tel_set_Activity.class);
    main.findViewById(R.id.btn_manual).performClick();
    assertStarted(Menual.class);
    // The options menu uses ids Menu.FIRST and Menu.FIRST + 1 for the same two screens.
    shadowOf(main).clickMenuItem(Menu.FIRST);
    assertStarted(Tel_set_Activity.class);
    shadowOf(main).clickMenuItem(Menu.FIRST + 1);
    assertStarted(Menual.class);
  }

  Intent assertStarted(Class<?> screen) {
    Intent intent = shadowOf(main).getNextStartedActivity();
    // Throws NullPointerException if nothing was started.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }

  // Tel_set_Activity
  Tel_set_Activity openSettings() throws Exception {
    start();
    main.findViewById(R.id.btn_set).performClick();
    Intent intent = assertStarted(Tel_set_Activity.class);
    // Builds the settings screen from the exact intent main emitted.
    return Robolectric.buildActivity(Tel_set_Activity.class, intent).setup().get();
  }

  @Test
  public void settingsSaveChangesNextQuery() throws Exception {
    Tel_set_Activity settings = openSettings();
    EditText monum = settings.findViewById(R.id.set_monum);
    assertEquals("01000000000", monum.getText().toString());
    monum.setText("01055556666");
    ((EditText) settings.findViewById(R.id.set_pwd)).setText("123456");
    settings.findViewById(R.id.btn_save).performClick();
    // Saving rewrites all seven lines with the edited values.
    assertEquals(DEFAULTS.replace("01000000000", "01055556666").replace("000000", "123456"), readHtlex());
    assertTrue(settings.isFinishing());

    Intent back = shadowOf(settings).getNextStartedActivity();
    // The returned intent carries FLAG_ACTIVITY_CLEAR_TOP; starting it rebuilds main, which must
    // then use the saved values.
    assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    start(back);
    press(open(R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
    assertSent("01055556666", "123456sms26.s=" + OWN + ",dys15,sms27.s=" + OWN);
  }

  @Test
  public void settingsEmptyFieldNotSaved() throws Exception {
    Tel_set_Activity settings = openSettings();
    ((EditText) settings.findViewById(R.id.set_tmp)).setText("");
    ((EditText) settings.findViewById(R.id.set_monum)).setText("01055556666");
    settings.findViewById(R.id.btn_save).performClick();
    assertToast("값을 입력하지 않았습니다.");
    // One empty field blocks the whole save, so the monum change is lost and the screen stays
    // open.
    assertEquals(DEFAULTS, readHtlex());
    assertFalse(settings.isFinishing());
  }

  // Menual
  @Test
  public void manualShowsText() throws Exception {
    start();
    main.findViewById(R.id.btn_manual).performClick();
    Menual manual = Robolectric.buildActivity(Menual.class, assertStarted(Menual.class)).setup().get();
    TextView text = manual.findViewById(R.id.menual_text);
    // isShown needs the view and its ancestors visible, which setup() makes true.
    assertTrue(text.isShown());
    assertEquals(app.getString(R.string.menual_text), text.getText().toString());
  }
}
