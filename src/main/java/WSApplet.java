/*
 * Applet that lays out the calculator viewer: a read-only help text area with a help toggle at the
 * top, the 3D canvas in the centre and a control column on the left. init loads cursor images, has
 * Schickard build the scene graph into SceneViewer3D, and precomputes four view poses;
 * actionPerformed then maps view button i to help text i and pose i, and the reset button to a
 * scene reset. main runs the same applet inside a 600 by 440 MainFrame window.
 */
import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class WSApplet extends Applet implements ActionListener{

  // Controls:
  private Button[] button=new Button[4];
  private Checkbox onoffCheck, texCheck;
  private Schickard schickard;
  private SceneViewer3D sceneViewer3D;
  private TextArea textArea;
  private Button resetButton;
  private JCheckBox directHelp;
  // The predefined views
  private Transform3D views[]=new Transform3D[4]; //Translation
  /**
   * views[i] and rotates[i] form one pose; index i matches button[i] and TextData.viewText[i], and
   * all four are filled at the end of init.
   */
  private Transform3D rotates[]=new Transform3D[4]; //Rotation

  public void init() {

    System.out.println ("Initialising applet and loading data, "+
			"this will take some time ...");

    setLayout(new BorderLayout());

    //Design:
    Border etchedBorder=BorderFactory.createEtchedBorder();
    Border empty=BorderFactory.createEmptyBorder(5,5,5,5);

    // user-defined Cursor:
    MediaTracker mt=new MediaTracker(this);
    // The paths are file names relative to the working directory, and getImage returns at once
    // without loading; the MediaTracker below blocks until loading finishes.
    Image helpImg=Toolkit.getDefaultToolkit().getImage("textures/helpcursor.gif");
    Image helpTooltip=Toolkit.getDefaultToolkit()
	.getImage("textures/helpcursor2.gif");
    Image moveImg=Toolkit.getDefaultToolkit().getImage("textures/rotcursor.gif");

    try {
	mt.addImage(helpImg,0);
	System.out.println("textures/helpcursor.gif");
	mt.addImage(helpTooltip,1); //icon for the help checkbox
	System.out.println("textures/helpcursor2.gif");
	mt.addImage(moveImg,2);
	System.out.println("textures/rotcursor.gif");
	mt.waitForAll();
    }
    catch (InterruptedException e) {
	new Cursor(Cursor.DEFAULT_CURSOR);
	new Cursor(Cursor.CROSSHAIR_CURSOR);
    }

    //create the cursors
    Cursor helpCursor=
    getToolkit().createCustomCursor(helpImg, new Point(8,9),
							      "HELP_CURSOR");
    // The Point gives the hotspot, the pixel in the image that marks where a click lands.
    Cursor rotCursor=
	getToolkit().createCustomCursor(moveImg, new Point(16,16),
							  "ROTATE_CURSOR");

    //Icon for help button
    ImageIcon helpToolTip=new ImageIcon(helpTooltip);

    //CENTER: The Main Area for Scene and World Visualisation:

    // define help text area at the top:
    textArea=new TextArea(TextData.introduction,5,1,TextArea.SCROLLBARS_NONE);
    // Only code changes this text: scene help, view guidance and reset messages.
    textArea.setEditable(false);

    //Creating & Starting the Main-Scene:

    //default bounding region:
    BoundingSphere radius = new BoundingSphere(new Point3d(0.0,0.0,0.0),30.0);

    // create new 3D canvas with camera control

    sceneViewer3D=new SceneViewer3D();
    // init the Calculator Scene Graph
    schickard=new Schickard();
    // The scene receives the text area and help cursor so it can show help and switch the cursor;
    // hence textArea is created beforehand.
    Node node=schickard.createScene(sceneViewer3D,radius,textArea,helpCursor);
    //set the sceneviewer and add the mouse-behaviour:
    sceneViewer3D.setScene(node,radius,rotCursor);

    // set back and front clipping planes
    sceneViewer3D.getView().setBackClipDistance(50d);
    // A near plane of 0.01 lets the view come very close to parts without cutting them; anything
    // beyond 50 units is clipped.
    sceneViewer3D.getView().setFrontClipDistance(0.01f);

// add canvas3D in center for start-view:
    JPanel panel=new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createCompoundBorder(empty,BorderFactory.createTitledBorder(etchedBorder,"InteractiveScene")));
    panel.add("Center", sceneViewer3D);
    add("Center",panel);


    //NORTH: help text and help switch

    directHelp=new JCheckBox("Help off",helpToolTip);
    directHelp.setFocusPainted(false);
    directHelp.addItemListener(new ItemListener() {
	public void itemStateChanged(final ItemEvent e) {
	   if (e.getSource()==directHelp) {
	       // The scene is told first; switching off then clears the text and resets the cursor on
	       // both the canvas and the applet, in case either still shows a help cursor.
	       schickard.changeHelpStatus(directHelp.isSelected());
	       if (directHelp.isSelected()==false) {
		   textArea.setText("");
		   directHelp.setText("Help off");
		   sceneViewer3D.setCursor(SceneViewer3D.default_cursor);
		   setCursor(SceneViewer3D.default_cursor);
	       }
	       else {
		   directHelp.setText("Help on");
		   textArea.setText("MOVE the Cursor in the \u00b4InteractiveScene\u00b4 " +
				    "to get information.");
	       }
	   }
	 }
    });


    JPanel panel2=new JPanel(new BorderLayout());

    panel2.setBorder(BorderFactory.createCompoundBorder(empty, BorderFactory.createTitledBorder(etchedBorder, "Help")));

    panel2.add("Center", textArea);
    panel2.add("East",directHelp);
  add("North",panel2);


// WEST: Buttons for views of calculator and other object-functions

    JPanel panel1=new JPanel(new GridLayout(0,1));
    // The GridLayout(0,1) built above stacks the controls in one column in the order they are
    // added.
    panel1.setBorder(BorderFactory.createCompoundBorder(empty,
					 BorderFactory.createTitledBorder(etchedBorder, "ControlPanel")));
    // buttons for the four views:
    panel1.add(button[0]=new Button("Front View"));
    panel1.add(button[1]=new Button("Top View"));
    panel1.add(button[2]=new Button("Middle View "));
    panel1.add(button[3]=new Button("Bird View"));
    // All four view buttons and the reset button share this applet as listener; actionPerformed
    // tells them apart by source.
    button[0].addActionListener(this);
    button[1].addActionListener(this);
    button[2].addActionListener(this);
    button[3].addActionListener(this);
    // on-off-check button for transparent/non-transparent
    panel1.add(onoffCheck=new Checkbox("Case transparent"));
    onoffCheck.addItemListener(new ItemListener() {
	public void itemStateChanged(final ItemEvent e) {
	   if (e.getSource()==onoffCheck)
	       schickard.transparencyChangeCallback
		   ( onoffCheck.getState());
	 }
    });
    //textures on-off
    panel1.add(texCheck=new Checkbox("Textures"));
    texCheck.addItemListener(new ItemListener() {
	public void itemStateChanged(final ItemEvent e) {
	   if (e.getSource()==texCheck) {
	       schickard.textureChangeCallback(texCheck.getState());
	       sceneViewer3D.refresh(); //refresh behaviors
	   }
	}
    });
    //reset-button
    panel1.add(resetButton=new Button("RESET!"));

    resetButton.addActionListener(this);

    add("West",panel1);

    //set the four default views
    int i=0;
    Vector3f x0=new Vector3f();

  // Every pose keeps the same rotates translation (-1.875, 0.3, 0) and differs in its views
  // translation plus, for Top and Bird, a tilt; Bird's z of 4.6 is the closest, against 11.12 for
  // Front, which is applied first after the loop.
  while (i<4) {
      views[i]=new Transform3D();
      rotates[i]=new Transform3D();
    if (i==0) {
	x0.set(0.0f,0.0f,11.12f);
	views[0].setTranslation(x0);
	x0.set(-1.875f,0.3f,0);
	rotates[0].setTranslation(x0);
    }
    else if (i==1) {
	x0.set(1,0.9f,8.5f);
	views[1].setTranslation(x0);
	// rotX overwrites the whole matrix, so it must precede setTranslation, which keeps the
	// rotation. An 18 degree tilt.
	rotates[1].rotX(Math.PI/10);
	x0.set(-1.875f,0.3f,0);
	rotates[1].setTranslation(x0);
    }
    else if (i==2) {
	x0.set(1.6f,-0.42f,5.8f);
	views[2].setTranslation(x0);
	x0.set(-1.875f,0.3f,0);
	rotates[2].setTranslation(x0);
    }
    else if (i==3) {
	x0.set(0.0f,-1.6f,4.6f);
	views[3].setTranslation(x0);
	// A 90 degree tilt about x.
	rotates[3].rotX(Math.PI/2);
	x0.set(-1.875f,0.3f,0);
	rotates[3].setTranslation(x0);
    }
    i=i+1;
  }

    // Set Scene 1
    sceneViewer3D.ChangeView(rotates[0], views[0]);
    System.out.println ("OK. Let's go...");


 }



  /**
   * Reset and view buttons are checked independently; a reset click lets the loop run through all
   * four indices without a match. Pressing Top View matches at i=1, showing viewText[1] and
   * applying rotates[1] with views[1].
   */
  public void actionPerformed(ActionEvent e) {
      int i=0;
      Object obj=e.getSource();

      if (obj==resetButton) {
	  textArea.setText(TextData.reset);
	  schickard.setReset();
      }

      while (i<4) {
	  if (obj==button[i]) {
	      textArea.setText(TextData.viewText[i]);
	      sceneViewer3D.ChangeView(rotates[i],views[i]);
	      break;
	  }
	  else i=i+1;
      }
  }


  public static void main(String[] args) {

    // MainFrame runs the applet outside a browser, calling its init before showing the 600 by 440
    // window.
    new MainFrame(new WSApplet(), 600,440);
  }

}
