/**The class contains some text used in the applet*/

class TextData {

  public final static String introduction="Welcome to the Java3D-visualization of the first calculator ever built that was capable of adding, subtracting, multiplying and dividing natural numbers up to 6 digits.\nWilhelm Schickard constructed it in 1623.\nGUIDED TOUR: Press \u00b4Front View\u00b4.\nIf you need help, press the icon on the right to get cursor-dependent directions for use.";

  /**
   * Entry i is shown when view button i is pressed, so the order must stay Front, Top, Middle,
   * Bird, and each step ends by naming the next button. The worked sum: 63 * 7 = 441, then two
   * anticlockwise turns give 439.
   */
  public final static String viewText[]={"The calculator consists of three parts: The upper one is used to multiply/divide and therefore consists of 6 cylinders with the multiplication tables. The middle one with the big turning wheels is actually a standalone adding machine possessing 17 gears!\nThe bottom part is used to memorize numbers that were used in the calculation.\n-> GO TO \u00b4Top View\u00b4.","Let\u00b4s try to do the simple  calculation \u00b463 * 7 - 2\u00b4:\nSTEP 1: Turn the cylinders by the buttons on the top, until 63 is visible.\nSTEP 2: Move slide 7 to the left as far as possible so that the small windows in front of the cylinders become visible.\n-> GO TO \u00b4Middle View\u00b4.","For each window in the 7th line do, if x is the LEFT, y the RIGHT number in it:\nSTEP 1: Turn y times the turnwheel directly below clockwise.\nSTEP 2: Turn x times the turnwheel left of that directly below clockwise.\nCHECK YOURSELF: 1 times the 1st, (2+2) times the 2nd and 4 times the 3rd wheel.\n-> GO TO \u00b4Bird View\u00b4.","If you have done everything correctly the result 441 should be displayed in the middle.\nNow turn the \u00b4memory disc\u00b4 on the right below until 7 (the multiplicator) is visible.\nFinally turn the 1st turn wheel from the right 2 times anticlockwise to subtract 2 from 441. The result should be 439 = 63 * 7 - 2. Congratulations! If you liked it, calculate 1000 - 1, make the case transparent and watch the gears move."};

  /**
   * Refusal text for an action whose result would pass one million, the six-digit limit named in
   * the introduction.
   */
  public final static String calculator_over="This action is not possible, because this calculator can only handle numbers up to 1 million!";

  /**
   * Refusal text for an action whose result would drop below zero.
   */
  public final static String calculator_under="This action is not possible, because this calculator cannot handle negative numbers!";

  /**
   * Written to the help area by the RESET button just before the scene's parts are reset.
   */
  public final static String reset="Reset! All moveable parts are set to their initial status!";

}
