/**
 * Pairs a string and an int; used as node user data for picking.
 */
public class CheckID {

  private String id1;
  private int id2;


  public CheckID(String id1, int id2) {
    this.id1 = id1;
    this.id2 = id2;
  }
  
  
  public String getID1() {
    return id1;
  }
  
  public int getID2() {
    return id2;
  }
}
