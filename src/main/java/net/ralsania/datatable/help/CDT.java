package net.ralsania.datatable.help;

/** Common helpers of the datatable library. */
public class CDT {

  /** @return true if the array is null or empty */
  public static boolean isEmptyOrNull(int[] aArray) {
    // Null is checked first, so a null array never throws.
    return aArray == null || aArray.length == 0;
  }
}
