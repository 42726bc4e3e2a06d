/*
 * Drives one running WSApplet, opened once in a MainFrame, through its buttons, checkboxes and
 * canvas mouse events, then checks the scene state that results. start records standard output
 * during startup and pulls the canvas, Schickard scene, text area and calculator behaviour out of
 * private fields by reflection into static fields that every test shares. Before each test, help
 * is switched off, reset is pressed and the first view is chosen, so each test begins from the
 * same scene. Tests find parts with pixel, send input through mouse, click and drag, and poll for
 * slower results with waitFor.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.geometry.Primitive;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JCheckBox;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each feature on one WSApplet, started in a MainFrame as WSApplet.main does. Buttons and
 * checkboxes are used through their listeners; mouse events go to the SceneViewer3D at the pixel
 * where the canvas's own transforms project the part.
 */
public class WSAppletTest {

  /**
   * One tenth of a turn (π/5), negative; one left click turns a cylinder, memory disc or wheel to
   * rotY(STEP), and one right click on a memory disc turns it to rotY(-STEP).
   */
  static final double STEP = -Math.PI/5;
  /**
   * Everything the applet wrote to standard output while starting, searched later for resource
   * paths and load errors.
   */
  static String printed;
  static String firstText;
  static MainFrame frame;
  static WSApplet applet;
  static SceneViewer3D canvas;
  static Schickard schickard;
  static TextArea text;
  static PickTurnCalculator calc;

  @BeforeClass
  public static void start() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush makes each printed line reach buf at once, so the polling below can see the ready
    // message.
    System.setOut(new PrintStream(buf, true));
    try {
      applet = new WSApplet();
      frame = new MainFrame(applet, 600, 440);
      // The finally block restores standard output even if this wait times out.
      waitFor(() -> buf.toString().contains("OK. Let's go..."));
    } finally {
      System.setOut(out);
    }
    printed = buf.toString();
    // The private fields are read through get, which searches superclasses as well.
    canvas = (SceneViewer3D) get(applet, "sceneViewer3D");
    schickard = (Schickard) get(applet, "schickard");
    text = (TextArea) get(applet, "textArea");
    calc = (PickTurnCalculator) get(schickard, "calcBehavior");
    firstText = text.getText();
    waitFor(canvas::isShowing);
    // Gives the renderer time to settle the view, which pixel depends on when it projects parts.
    Thread.sleep(2000);
  }

  @Before
  public void frontViewAfterReset() throws Exception {
    // Help stays off so that moving the mouse does not overwrite the text area in tests that check
    // it.
    onEdt(() -> ((JCheckBox) get(applet, "directHelp")).setSelected(false));
    press((Button) get(applet, "resetButton"));
    // Button 0 selects the first view, the camera that pixel's projections assume.
    press(((Button[]) get(applet, "button"))[0]);
    Thread.sleep(500);
  }

  // ---- start ----

  @Test
  public void startShowsHelpControlsAndSceneWithEveryResourceFound() throws Exception {
    assertEquals(600, frame.getWidth());
    assertEquals(440, frame.getHeight());
    assertEquals(TextData.introduction, firstText);
    assertTrue(canvas.isShowing());
    assertEquals("Help off", ((JCheckBox) get(applet, "directHelp")).getText());
    assertTrue(((JCheckBox) get(applet, "directHelp")).getIcon().getIconWidth() > 0);
    // Each of these resources must be named in the startup output; the message names the missing
    // path.
    String[] paths = {"textures/helpcursor.gif", "textures/helpcursor2.gif", "textures/rotcursor.gif",
      "models/wscase1.wrl", "models/wsslide1.wrl", "models/wsslide2.wrl", "models/wscase2.wrl",
      "models/wsg10.wrl", "models/wsg1.wrl", "models/wsg10u.wrl", "models/wscase3.wrl",
      "textures/wswood1.jpg", "textures/wswood2.jpg", "textures/wsneper.jpg", "textures/wsmemory.jpg",
      "textures/wswheel.jpg", "textures/wsbarrel.jpg", "textures/wsgold.gif",
      "sounds/dooropen.wav", "sounds/doorslam.wav"};
    for (String p : paths) assertTrue(p, printed.contains(p));
    // The textures wsd2.jpg to wsd9.jpg.
    for (int i = 2; i <= 9; i++) assertTrue(printed.contains("textures/wsd" + i + ".jpg"));
    assertFalse(printed.contains("File not found."));
    int parts = applet.getComponentCount();
    applet.stop();
    // A stop and start must add no components and keep the same canvas.
    applet.start();                                  // as a browser does when the page is shown again
    assertEquals(parts, applet.getComponentCount());
    assertEquals(canvas, get(applet, "sceneViewer3D"));
  }

  @Test
  public void aMissingModelIsReportedAndTheRestOfTheSceneBuilt() throws Exception {
    File model = new File("models/wsslide1.wrl"), aside = new File("models/wsslide1.wrl.aside");
    assertTrue(model.renameTo(aside));
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Primitive.clearGeometryCache();                // the live scene's cached cylinders can't take capabilities again
      // A second scene is built on the live canvas with a fresh text area, so only its output is
      // captured.
      new Schickard().createScene(canvas, new BoundingSphere(), new TextArea(), Cursor.getDefaultCursor());
    } finally {
      System.setOut(out);
      aside.renameTo(model);
    }
    assertTrue(buf.toString().contains("File not found."));
    // A model that is listed after the missing one still appears, so loading went on past the
    // failure.
    assertTrue(buf.toString().contains("models/wscase3.wrl"));
  }

  // ---- guided tour ----

  @Test
  public void viewButtonsShowTheirTextAndMoveTheCamera() throws Exception {
    Button[] button = (Button[]) get(applet, "button");
    Transform3D[] views = (Transform3D[]) get(applet, "views");
    Transform3D[] rotates = (Transform3D[]) get(applet, "rotates");
    // Counting down means the first press (view 3) differs from the current view 0, and the loop
    // ends back at view 0.
    for (int i = 3; i >= 0; i--) {
      press(button[i]);
      assertEquals(TextData.viewText[i], text.getText());
      assertEquals(views[i], transform((TransformGroup) get(canvas, "vpTrans")));
      assertEquals(rotates[i], transform((TransformGroup) get(canvas, "globalTrafo")));
    }
  }

  // ---- transparent case ----

  @Test
  public void caseTransparentCheckboxSetsTransparency() throws Exception {
    Checkbox box = (Checkbox) get(applet, "onoffCheck");
    TransparencyAttributes ta = (TransparencyAttributes) get(schickard, "transparencyCase");
    check(box, true);
    assertEquals(0.6f, ta.getTransparency(), 0f);
    check(box, false);
    assertEquals(0.0f, ta.getTransparency(), 0f);
  }

  // ---- textures ----

  @Test
  public void texturesCheckboxPutsAndDropsTextures() throws Exception {
    Checkbox box = (Checkbox) get(applet, "texCheck");
    Appearance appCase = (Appearance) get(schickard, "appCase");
    Appearance appSlide = (Appearance) get(schickard, "appSlide");
    check(box, true);
    assertNotNull(appCase.getTexture());
    assertEquals(get(schickard, "textureCase"), appCase.getTexture());
    assertEquals(get(schickard, "textureSlide"), appSlide.getTexture());
    check(box, false);
    assertNull(appCase.getTexture());
    assertNull(appSlide.getTexture());
  }

  // ---- reset ----

  @Test
  public void resetReturnsEveryMovedPart() throws Exception {
    TransformGroup[] rotC = (TransformGroup[]) get(schickard, "rotC");
    TransformGroup[] rotM = (TransformGroup[]) get(schickard, "rotM");
    TransformGroup[] tgS = (TransformGroup[]) get(schickard, "tgS");
    TransformGroup[] wheels = (TransformGroup[]) get(calc, "currGrp");
    TransformGroup[] middle = (TransformGroup[]) get(calc, "middleGrp");
    // Cylinder 2 is rotC[1] and memory disc 8 is rotM[1]; both are checked after the wait below.
    click(cylinder(2), MouseEvent.BUTTON1);
    click(memoryDisc(8), MouseEvent.BUTTON1);
    drag(slide(3), -8, 0, 2, MouseEvent.BUTTON1);
    int[] value = (int[]) get(calc, "value");
    // Preset 95 plus 10 from wheel 2 gives 105, so the carry turns wheel 3 (wheels[2]) one step
    // and leaves value {5, 0, 1, …}.
    value[0] = 5;
    value[1] = 9;
    click(wheel(2), MouseEvent.BUTTON1);
    waitFor(() -> near(transform(rotC[1]), rotY(STEP)) && near(transform(rotM[1]), rotY(STEP)));
    // Slide 3 is tgS[1]; dragging it 8 pixels left at 0.25 per pixel moves it from -4.75 to -6.75.
    assertEquals(-6.75, x(tgS[1]), 1e-6);
    assertTrue(near(transform(wheels[2]), rotY(STEP)));
    assertTrue(near(transform(middle[0]), rotY(-5 * STEP)));

    press((Button) get(applet, "resetButton"));
    assertEquals(TextData.reset, text.getText());
    // Six cylinders, memory discs and wheels and six digits, all back at zero.
    for (int i = 0; i < 6; i++) {
      assertEquals(new Transform3D(), transform(rotC[i]));
      assertEquals(new Transform3D(), transform(rotM[i]));
      assertEquals(new Transform3D(), transform(wheels[i]));
      assertEquals(0, value[i]);
    }
    for (int i = 0; i < 5; i++)
      assertEquals(new Transform3D(), transform(middle[i]));
    // Slides rest at x -4.75 and z 4.0, with y stepping down 3.5 each; slide i = 7 sits at y
    // -14.3.
    for (int i = 0; i < 8; i++) {
      Vector3d v = new Vector3d();
      transform(tgS[i]).get(v);
      assertTrue(v.epsilonEquals(new Vector3d(-4.75, 10.2 - 3.5 * i, 4.0), 1e-5));
    }
  }

  // ---- help switch ----

  @Test
  public void helpIconSwitchesHelpOnAndOff() throws Exception {
    JCheckBox help = (JCheckBox) get(applet, "directHelp");
    Behavior pickHelp = (Behavior) get(schickard, "helpBehavior");
    // Turning help on shows the instructions and enables the pick behaviour; turning it off clears
    // the text, restores both cursors and disables it.
    onEdt(() -> help.setSelected(true));
    assertEquals("Help on", help.getText());
    assertTrue(text.getText().startsWith("MOVE the Cursor"));
    assertTrue(pickHelp.getEnable());
    onEdt(() -> help.setSelected(false));
    assertEquals("Help off", help.getText());
    assertEquals("", text.getText());
    assertEquals(SceneViewer3D.default_cursor, canvas.getCursor());
    assertEquals(SceneViewer3D.default_cursor, applet.getCursor());
    assertFalse(pickHelp.getEnable());
  }

  // ---- context help, for each kind of part and for none ----

  @Test
  public void movingOverThePartsShowsTheirHelp() throws Exception {
    onEdt(() -> ((JCheckBox) get(applet, "directHelp")).setSelected(true));
    // The pause lets the help behaviour start before the first move arrives.
    Thread.sleep(300);
    mouse(MouseEvent.MOUSE_MOVED, cylinder(3), MouseEvent.NOBUTTON);
    waitFor(() -> text.getText().startsWith("Here you can change the 3. digit of the number that is displayed"));
    mouse(MouseEvent.MOUSE_MOVED, memoryDisc(9), MouseEvent.NOBUTTON);
    waitFor(() -> text.getText().startsWith("Here you can change the 3. digit of the number that is stored in the memory discs"));
    mouse(MouseEvent.MOUSE_MOVED, wheel(3), MouseEvent.NOBUTTON);
    waitFor(() -> text.getText().startsWith("Here you can turn the 3. wheel of the adding machine.\nLEFT-CLICK: Add 100 "));
    mouse(MouseEvent.MOUSE_MOVED, slide(4), MouseEvent.NOBUTTON);
    waitFor(() -> text.getText().startsWith("Here you can move the 4. slide"));
    // Pixel (5, 5) is a corner with no part of the calculator under it.
    mouse(MouseEvent.MOUSE_MOVED, new Point(5, 5), MouseEvent.NOBUTTON);
    waitFor(() -> text.getText().startsWith("This is not a part of the calculator you can modify."));
  }

  // ---- multiplication cylinders, knob and body, both buttons ----

  @Test
  public void clickTurnsACylinderOneTenthEitherWay() throws Exception {
    TransformGroup tg = ((TransformGroup[]) get(schickard, "rotC"))[0];
    // Knob and body both belong to cylinder 1 (rotC[0]): a left click on the knob turns it one
    // step, and a right click on the body turns it back.
    click(knob(1), MouseEvent.BUTTON1);
    waitFor(() -> near(transform(tg), rotY(STEP)));
    click(cylinder(1), MouseEvent.BUTTON3);
    waitFor(() -> near(transform(tg), new Transform3D()));
  }

  // ---- memory discs ----

  @Test
  public void clickTurnsAMemoryDisc() throws Exception {
    TransformGroup tg = ((TransformGroup[]) get(schickard, "rotM"))[5];
    // Memory disc 12 is rotM[5], since disc numbers start at 7.
    click(memoryDisc(12), MouseEvent.BUTTON3);
    waitFor(() -> near(transform(tg), rotY(-STEP)));
  }

  // ---- slides ----

  @Test
  public void leftDragMovesASlideAlongX() throws Exception {
    TransformGroup tg = ((TransformGroup[]) get(schickard, "tgS"))[0];
    // Slide 2 is tgS[0]; -8 pixels gives -4.75 - 8 × 0.25 = -6.75.
    drag(slide(2), -8, 0, 2, MouseEvent.BUTTON1);
    assertEquals(-6.75, x(tg), 1e-6);
  }

  @Test
  public void slideDropsEveryStepPastItsLimits() throws Exception {
    // Slide 9 is tgS[7]; by these asserts its x stays between -8.5 and -4.75, and any step that
    // would leave that range is dropped.
    TransformGroup tg = ((TransformGroup[]) get(schickard, "tgS"))[7];
    drag(slide(9), 4, 0, 2, MouseEvent.BUTTON1);        // past -4.75: dropped
    assertEquals(-4.75, x(tg), 1e-6);
    drag(slide(9), -6, 0, 2, MouseEvent.BUTTON1);       // 0.25 a pixel: -5.5, -6.25
    assertEquals(-6.25, x(tg), 1e-6);
    drag(slide(9), -30, 0, 2, MouseEvent.BUTTON1);      // -10.0 and -13.75 pass -8.5: dropped
    assertEquals(-6.25, x(tg), 1e-6);
    drag(slide(9), -18, 0, 6, MouseEvent.BUTTON1);      // -7.0, -7.75, -8.5, then dropped
    assertEquals(-8.5, x(tg), 1e-6);
  }

  // ---- adding machine ----

  @Test
  public void wheelsAddAndSubtractAndRefuseNegative() throws Exception {
    int[] value = (int[]) get(calc, "value");
    TransformGroup tg = ((TransformGroup[]) get(calc, "currGrp"))[0];
    // Wheel 1 is the units digit: a left click adds 1 and a right click takes 1 away; taking 1
    // from 0 shows calculator_under and changes nothing.
    click(wheel(1), MouseEvent.BUTTON1);
    assertEquals(1, value[0]);
    assertTrue(near(transform(tg), rotY(STEP)));
    click(wheel(1), MouseEvent.BUTTON3);
    assertEquals(0, value[0]);
    assertTrue(near(transform(tg), new Transform3D()));
    click(wheel(1), MouseEvent.BUTTON3);
    assertEquals(TextData.calculator_under, text.getText());
    assertEquals(0, value[0]);
  }

  @Test
  public void carryAndBorrowTurnEveryWheelTheyReach() throws Exception {
    int[] value = (int[]) get(calc, "value");
    TransformGroup[] wheels = (TransformGroup[]) get(calc, "currGrp");
    value[0] = 9; value[1] = 9; value[2] = 3;
    // 399 + 1 = 400: both carries set wheels 1 and 2 back to zero and wheel 3 to four steps; the
    // right click then restores 399.
    click(wheel(1), MouseEvent.BUTTON1);
    assertArrayEquals(new int[] {0, 0, 4, 0, 0, 0}, value);
    assertTrue(near(transform(wheels[2]), rotY(4 * STEP)));
    assertTrue(near(transform(wheels[1]), new Transform3D()));
    click(wheel(1), MouseEvent.BUTTON3);
    assertArrayEquals(new int[] {9, 9, 3, 0, 0, 0}, value);
    assertTrue(near(transform(wheels[1]), rotY(9 * STEP)));
    assertTrue(near(transform(wheels[2]), rotY(3 * STEP)));
  }

  @Test
  public void resultsPastTheSixDigitsAreRefused() throws Exception {
    int[] value = (int[]) get(calc, "value");
    for (int i = 0; i < 6; i++) value[i] = 9;
    // 999999 + 100 needs a seventh digit, so it is refused with calculator_over; below, 5 - 10
    // would go negative and is refused with calculator_under.
    click(wheel(3), MouseEvent.BUTTON1);
    assertEquals(TextData.calculator_over, text.getText());
    assertArrayEquals(new int[] {9, 9, 9, 9, 9, 9}, value);
    for (int i = 0; i < 6; i++) value[i] = 0;
    value[0] = 5;
    click(wheel(2), MouseEvent.BUTTON3);
    assertEquals(TextData.calculator_under, text.getText());
    assertArrayEquals(new int[] {5, 0, 0, 0, 0, 0}, value);
  }

  // ---- turn the whole machine ----

  @Test
  public void leftDragOnEmptySpaceTurnsTheScene() throws Exception {
    TransformGroup global = (TransformGroup) get(canvas, "globalTrafo");
    Transform3D before = transform(global);
    // A drag that starts on cylinder 4 (rotC[3]) turns that cylinder and leaves the global
    // transform alone; the same drag over empty space turns the scene.
    drag(cylinder(4), 40, 0, 4, MouseEvent.BUTTON1);
    waitFor(() -> near(transform(((TransformGroup[]) get(schickard, "rotC"))[3]), rotY(STEP)));
    assertEquals(before, transform(global));
    drag(new Point(5, 5), 40, 0, 4, MouseEvent.BUTTON1);
    assertFalse(before.equals(transform(global)));
  }

  // ---- zoom ----

  @Test
  public void middleDragZooms() throws Exception {
    TransformGroup vp = (TransformGroup) get(canvas, "vpTrans");
    Vector3d before = new Vector3d(), after = new Vector3d();
    transform(vp).get(before);
    // A vertical middle-button drag changes only the viewer's z, its distance.
    drag(new Point(5, 5), 0, 40, 4, MouseEvent.BUTTON2);
    transform(vp).get(after);
    assertEquals(before.x, after.x, 1e-9);
    assertTrue(after.z != before.z);
  }

  // ---- move the whole machine ----

  @Test
  public void rightDragMovesTheViewerSideways() throws Exception {
    TransformGroup vp = (TransformGroup) get(canvas, "vpTrans");
    TransformGroup global = (TransformGroup) get(canvas, "globalTrafo");
    Transform3D globalBefore = transform(global);
    Vector3d before = new Vector3d(), after = new Vector3d();
    transform(vp).get(before);
    // A horizontal right-button drag shifts the viewer's x and leaves z and the scene's rotation
    // unchanged.
    drag(new Point(5, 5), 40, 0, 4, MouseEvent.BUTTON3);
    transform(vp).get(after);
    assertTrue(after.x != before.x);
    assertEquals(before.z, after.z, 1e-9);
    assertEquals(globalBefore, transform(global));
  }

  // ---- where the parts are: model coordinates as Schickard places them ----

  static Point cylinder(int n) throws Exception { return pixel(37.5 - 7.5 * (n - 1), 0, 0); }
  /**
   * Columns sit 7.5 apart along x: part 1 at 37.5 and part 6 at 0; knobs are 23.5 above the
   * cylinder centre.
   */
  static Point knob(int n) throws Exception { return pixel(37.5 - 7.5 * (n - 1), 23.5, 0); }
  /**
   * Memory discs are numbered 7 to 12, so disc 7 falls in the 37.5 column.
   */
  static Point memoryDisc(int n) throws Exception { return pixel(37.5 - 7.5 * (n - 7), -26, 24.5); }
  /**
   * Adding-machine wheels share the cylinder columns, lower and nearer the front in y and z.
   */
  static Point wheel(int n) throws Exception { return pixel(37.5 - 7.5 * (n - 1), -19.5, 11.5); }
  static Point slide(int n) throws Exception {
    // Slides are numbered from 2, so slide n is tgS[n - 2]; the aim point follows the slide's
    // current x, so a slide that has moved is still hit.
    TransformGroup tg = ((TransformGroup[]) get(schickard, "tgS"))[n - 2];
    return pixel(x(tg) - 12.5, 10.2 - 3.5 * (n - 2) + 1.65, 4.5);
  }

  /** Projects a point of the model group (scaled 0.1 under the global transform) to a pixel. */
  static Point pixel(double x, double y, double z) throws Exception {
    // The model coordinates are scaled by 0.1 first, then rotated by the global transform.
    Point3d p = new Point3d(x * 0.1, y * 0.1, z * 0.1);
    transform((TransformGroup) get(canvas, "globalTrafo")).transform(p);
    Transform3D toPlate = new Transform3D();
    // Virtual world to image plate, then image plate to canvas pixel, using the canvas's current
    // view.
    canvas.getVworldToImagePlate(toPlate);
    toPlate.transform(p);
    Point2d px = new Point2d();
    canvas.getPixelLocationFromImagePlate(p, px);
    // Rounded to the nearest whole pixel, since AWT events carry integer positions.
    return new Point((int) Math.round(px.x), (int) Math.round(px.y));
  }

  // ---- input, with the pauses the behaviours need ----

  static void mouse(int id, Point p, int button) throws Exception {
    // Buttons other than the three known ones get an empty mask.
    int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK
        : button == MouseEvent.BUTTON2 ? MouseEvent.BUTTON2_DOWN_MASK
        : button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : 0;
    // After a release no button is held, so the modifiers are empty.
    int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : mask;
    // Drag events name no button; the held button is shown only by the modifier mask.
    int b = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button;
    MouseEvent e = new MouseEvent(canvas, id, System.currentTimeMillis(), mods, p.x, p.y, 1, false, b);
    // invokeAndWait returns once the canvas has dispatched the event on the event thread.
    EventQueue.invokeAndWait(() -> canvas.dispatchEvent(e));
    // The Java 3D behaviours react outside the event thread, so each event gets a pause.
    Thread.sleep(200);
  }

  static void click(Point p, int button) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, p, button);
    mouse(MouseEvent.MOUSE_RELEASED, p, button);
    // Waits until the calculator behaviour reports that it is not active, so a wheel turn and its
    // carries are over before value is read.
    waitFor(() -> !calc.isActive());
  }

  /** Drags from p by (dx, dy) in even steps, after a first drag event that the behaviours take as start. */
  static void drag(Point p, int dx, int dy, int steps, int button) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, p, button);
    // This first drag event at the press point is what the behaviours take as the start of the
    // drag.
    mouse(MouseEvent.MOUSE_DRAGGED, p, button);
    for (int i = 1; i <= steps; i++)
      mouse(MouseEvent.MOUSE_DRAGGED, new Point(p.x + dx * i / steps, p.y + dy * i / steps), button);
    // The release lands on the final drag point.
    mouse(MouseEvent.MOUSE_RELEASED, new Point(p.x + dx, p.y + dy), button);
  }

  static void press(Button b) throws Exception {
    ActionEvent e = new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel());
    // Calls the listeners directly on the event thread, with the label as action command, without
    // going through the native button.
    onEdt(() -> { for (ActionListener l : b.getActionListeners()) l.actionPerformed(e); });
  }

  static void check(Checkbox c, boolean on) throws Exception {
    ItemEvent e = new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
    // setState alone fires no item event, so the listeners are called here with a matching event.
    onEdt(() -> { c.setState(on); for (ItemListener l : c.getItemListeners()) l.itemStateChanged(e); });
  }

  // ---- small helpers ----

  interface Action { void run() throws Exception; }

  /**
   * Like Action, lets lambdas throw checked exceptions.
   */
  interface Condition { boolean holds() throws Exception; }

  static void onEdt(Action a) throws Exception {
    EventQueue.invokeAndWait(() -> {
      // Checked exceptions are wrapped, so invokeAndWait reports them to the caller as an
      // InvocationTargetException.
      try { a.run(); } catch (Exception e) { throw new RuntimeException(e); }
    });
  }

  static void waitFor(Condition cond) throws Exception {
    // Polls every 50 ms for up to 30 seconds, then fails the test with "timed out".
    long end = System.currentTimeMillis() + 30000;
    while (!cond.holds()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  static Object get(Object o, String name) throws Exception {
    // Walks from the runtime class up through each superclass, so private fields that subclasses
    // inherit are found too.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) { }
    }
    // Reached only when no class in the chain declares the name.
    throw new NoSuchFieldException(name);
  }

  static Transform3D transform(TransformGroup tg) {
    Transform3D t = new Transform3D();
    // Returns a copy, so callers can't change the group's transform through it.
    tg.getTransform(t);
    return t;
  }

  static double x(TransformGroup tg) {
    Vector3d v = new Vector3d();
    // Only the translation's x component is returned; slides move along x.
    transform(tg).get(v);
    return v.x;
  }

  static Transform3D rotY(double angle) {
    Transform3D t = new Transform3D();
    // Rotation about the y axis, the axis all the turning parts use.
    t.rotY(angle);
    return t;
  }

  static boolean near(Transform3D a, Transform3D b) {
    // Compares each matrix element within 1e-6, which allows for rounding in rotations built step
    // by step.
    return a.epsilonEquals(b, 1e-6);
  }
}
