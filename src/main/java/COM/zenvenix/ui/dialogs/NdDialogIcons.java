/*
 * Builds four 32x32 dialog icons on demand and keeps each one in a static cache indexed by the
 * public id constants. getIcon checks the id, calls createIcon the first time that id is asked
 * for, and then returns the cached image. createIcon fills a fresh NdImageMaker with a
 * character-to-color mapping and 32 row strings, then asks it for an Image using the caller's
 * component. Because getIcon is static synchronized, the check-then-create step runs under the
 * class lock, so each slot is filled at most once even with several threads.
 */
package COM.zenvenix.ui.dialogs;

import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

/**
 * A repository for static images used by dialogs,
 * such as the warning sign, the information sign,
 * the help sign and the question mark.
 * Each icon is created on the first call to getIcon() for it.

 * @see     NdConfirmDialog
 * @see     NdDialog
 * @see     NdImageMaker
 * @see     NdInformDialog
 * @see     NdInputDialog
 */

public class NdDialogIcons
  {
  /** Version identification string */
  public static final String VERSION_ID =
    "$Revision: 1.6.6.2 $";

  /** A 32x32 multicolor exclamation mark.  */

  public static final int WARNING = 0;

  /** A 32x32 multicolor information sign.  */

  public static final int INFORMATION = WARNING + 1;

  /** A 32x32 multicolor help sign.  */

  public static final int HELP = INFORMATION + 1;

  /** A 32x32 multicolor question mark.  */

  public static final int QUESTION = HELP + 1;

  /** The number of the icons available in this class. */

  public static final int ICON_ID_COUNT = QUESTION + 1;

  /**
   * One slot per icon id, sized by ICON_ID_COUNT, which is 4. A null slot means that icon has not
   * been made yet. The array is written only in createIcon, which is reached only through the
   * synchronized getIcon.
   */
  private static Image[] icons = new Image[ICON_ID_COUNT];

  /**
   * Only getIcon calls this, and only after range-checking iconID. That is why the switch below
   * needs no default branch: every id that gets here matches a case.
   */
  private static void createIcon(Component context, int iconID)
    {
    // A new maker for each icon means the colors set for one icon live only on this instance and
    // cannot affect another icon.
    NdImageMaker maker = new NdImageMaker();
    // The 32x32 size matches the row data in every case below: 32 setPixels calls, each with a
    // 32-character string.
    maker.setDimensions(32,32);

    // Every case follows the same order: assign colors to characters with setColor, then give the
    // rows top to bottom with setPixels.
    switch (iconID)
    {
    // C, D and E are grays of falling darkness (100, 150 and 205 per channel). S is a pale red,
    // and R is pure red.
    case WARNING:
      maker.setColor('R',Color.red);
      maker.setColor('S',new Color(255,220,220));
      maker.setColor('-',Color.white);
      maker.setColor('B',Color.black);
      maker.setColor('C',new Color(100,100,100));
      maker.setColor('D',new Color(150,150,150));
      maker.setColor('E',new Color(205,205,205));

      // Each string is one 32-character row, and 32 rows follow, one for each line of the 32-pixel
      // height.
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      maker.setPixels("               R                ");
      maker.setPixels("              RRR               ");
      maker.setPixels("             RRRRR              ");
      maker.setPixels("             RRSRR              ");
      maker.setPixels("            RRSWSRR             ");
      maker.setPixels("            RRWWWRR             ");
      maker.setPixels("           RRS---SRR            ");
      maker.setPixels("           RR-----RR            ");
      maker.setPixels("          RRS--B--SRR           ");
      maker.setPixels("          RR--EBE--RR           ");
      maker.setPixels("         RRS--DBD--SRR          ");
      maker.setPixels("         RR---CBC---RR          ");
      maker.setPixels("        RRS---BBB---SRR         ");
      maker.setPixels("        RR----BBB----RR         ");
      maker.setPixels("       RRS----CBC----SRR        ");
      maker.setPixels("       RR-----DBD-----RR        ");
      maker.setPixels("      RRS-----EBE-----SRR       ");
      maker.setPixels("      RR-------B-------RR       ");
      maker.setPixels("     RRS---------------SRR      ");
      maker.setPixels("     RR-------DBD-------RR      ");
      maker.setPixels("    RRS-------BBB-------SRR     ");
      maker.setPixels("    RR--------DBD--------RR     ");
      maker.setPixels("   RRS-------------------SRR    ");
      maker.setPixels("   RRRRRRRRRRRRRRRRRRRRRRRRR    ");
      maker.setPixels("  RRRRRRRRRRRRRRRRRRRRRRRRRRR   ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      break;

    // X, Y and Z form a blue ramp, from pure blue through (175,175,255) to (220,220,255). G, H,
    // white and black are mapped exactly as in QUESTION.
    case INFORMATION:
      maker.setColor('B',Color.black);
      maker.setColor('X',Color.blue);
      maker.setColor('Y',new Color(175,175,255));
      maker.setColor('Z',new Color(220,220,255));

      // Shades of gray for the outline.
      maker.setColor('G',new Color(128,128,128));
      maker.setColor('H',new Color(192,192,192));
      maker.setColor('-',Color.white);

      // The outline rows here match those of QUESTION, and the four outline characters map to the
      // same colors in both. Only the characters in the middle differ between the two icons.
      maker.setPixels("            GGGGGGGG            ");
      maker.setPixels("         GGGH------HGGG         ");
      maker.setPixels("       GGH------------HGG       ");
      maker.setPixels("      GH----------------HG      ");
      maker.setPixels("     G--------------------B     ");
      maker.setPixels("    G---------ZXXZ---------B    ");
      maker.setPixels("   G----------XXXX----------B   ");
      maker.setPixels("  GH----------XXXX----------HB  ");
      maker.setPixels("  G-----------ZXXZ-----------B  ");
      maker.setPixels(" GH--------------------------HB ");
      maker.setPixels(" G------------XXXXX-----------B ");
      maker.setPixels(" G------------XXXYZ-----------B ");
      maker.setPixels(" G------------XXXY------------B ");
      maker.setPixels(" G------------XXXZ------------B ");
      maker.setPixels(" G------------XXXZ------------B ");
      maker.setPixels(" GH-----------XXXZ-----------HB ");
      maker.setPixels("  G-----------XXXZ-----------BG ");
      maker.setPixels("  GH----------XXXZ----------HBG ");
      maker.setPixels("   G--------ZXXXXXYZ--------BGG ");
      maker.setPixels("    B-------XXXXXXXX-------BGGG ");
      maker.setPixels("     B--------------------BGGGG ");
      maker.setPixels("      BH----------------HBGGGG  ");
      maker.setPixels("       BBH------------HBBGGGG   ");
      maker.setPixels("        GBBBH------HBBBGGGGG    ");
      maker.setPixels("         GGGBBBH---BGGGGGGG     ");
      maker.setPixels("           GGGGB---BGGGGG       ");
      maker.setPixels("              GB---BGG          ");
      maker.setPixels("                B--BGG          ");
      maker.setPixels("                 B-BG           ");
      maker.setPixels("                  BBG           ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      break;

    // This case defines four characters: G is green, H is a light gray (192 per channel), - is
    // white and B is black.
    case HELP:
      maker.setColor('G',Color.green);
      maker.setColor('-',Color.white);
      maker.setColor('H',new Color(192,192,192));
      maker.setColor('B',Color.black);

      // The 32 rows below are each 32 characters wide, so they fill the same grid as the other
      // icons.
      maker.setPixels("                                ");
      maker.setPixels(" HGGGGGGH                       ");
      maker.setPixels("HGH  GGGGH                BBBBBB");
      maker.setPixels("GG    GGGG               B----BB");
      maker.setPixels("GGGG  GGGG              B----B B");
      maker.setPixels("GGGG HGGGG    BBBBB    B----B  B");
      maker.setPixels("HGGH GGGG    B---BB   B----B   B");
      maker.setPixels("    HGGG    B---B B  BBBBBB    B");
      maker.setPixels("    GGG    B---B  B  B    B    B");
      maker.setPixels("    GGH   B---B   B BB    B    B");
      maker.setPixels("    GG   B---B    BB-BBBBBB    B");
      maker.setPixels("        BBBBB     B-BB    B    B");
      maker.setPixels("   HGGH B   B    B-B B    B    B");
      maker.setPixels("   GGGG B   B   BBB  B    B    B");
      maker.setPixels("   GGGG B   B   B B  B    B    B");
      maker.setPixels("   HGGH B   B   B B  B    B    B");
      maker.setPixels("        B   B   B B  B    B    B");
      maker.setPixels("        B   B   B B  B    B    B");
      maker.setPixels("       BB   B   B B  B    B    B");
      maker.setPixels("      BHB   B   B B  B    B    B");
      maker.setPixels("      BHB   B   B B  B    B    B");
      maker.setPixels("     BHHB   B   B B  B    B    B");
      maker.setPixels("     BHBB   B   B B  B    B    B");
      maker.setPixels("    BHHBB   B   B B  B    B    B");
      maker.setPixels("    BHBHB   B   B B  B    B    B");
      maker.setPixels("   BHHBHB   B   B B  B    B    B");
      maker.setPixels("   BHBHHB   B   B B  B    B    B");
      maker.setPixels("  BHHBHHB   B   B B  B    B   B ");
      maker.setPixels("  BHBHHBBHHHB  BB B  BBBBBB  B  ");
      maker.setPixels(" BHHBHB BHHHB B B B BB    B B   ");
      maker.setPixels(" BBBHB  BHHHBB  B BB B    BB    ");
      maker.setPixels("  BBB   BBBBB   BBB  BBBBBB     ");
      break;

    // Y is an orange (255,185,0). G, H, white and black use the same values as in INFORMATION, so
    // both icons share one outline palette.
    case QUESTION:
      maker.setColor('Y',new Color(255,185,0));
      maker.setColor('G',new Color(128,128,128));
      maker.setColor('H',new Color(192,192,192));
      maker.setColor('-',Color.white);
      maker.setColor('B',Color.black);

      // The outline rows match those of INFORMATION. A change to the outline in one icon leaves
      // the two icons looking different unless the same change is made in the other.
      maker.setPixels("            GGGGGGGG            ");
      maker.setPixels("         GGGH------HGGG         ");
      maker.setPixels("       GGH------------HGG       ");
      maker.setPixels("      GH----------------HG      ");
      maker.setPixels("     G--------------------B     ");
      maker.setPixels("    G-------HYYYYYYH-------B    ");
      maker.setPixels("   G-------HYH--YYYYH-------B   ");
      maker.setPixels("  GH-------YY----YYYY-------HB  ");
      maker.setPixels("  G--------YYYY--YYYY--------B  ");
      maker.setPixels(" GH--------YYYY-HYYYY--------HB ");
      maker.setPixels(" G---------HYYH-YYYY----------B ");
      maker.setPixels(" G-------------HYYY-----------B ");
      maker.setPixels(" G-------------YYY------------B ");
      maker.setPixels(" G-------------YYH------------B ");
      maker.setPixels(" G-------------YY-------------B ");
      maker.setPixels(" GH--------------------------HB ");
      maker.setPixels("  G-----------HYYH-----------BG ");
      maker.setPixels("  GH----------YYYY----------HBG ");
      maker.setPixels("   G----------YYYY----------BGG ");
      maker.setPixels("    B---------HYYH---------BGGG ");
      maker.setPixels("     B--------------------BGGGG ");
      maker.setPixels("      BH----------------HBGGGG  ");
      maker.setPixels("       BBH------------HBBGGGG   ");
      maker.setPixels("        GBBBH------HBBBGGGGG    ");
      maker.setPixels("         GGGBBBH---BGGGGGGG     ");
      maker.setPixels("           GGGGB---BGGGGG       ");
      maker.setPixels("              GB---BGG          ");
      maker.setPixels("                B--BGG          ");
      maker.setPixels("                 B-BG           ");
      maker.setPixels("                  BBG           ");
      maker.setPixels("                                ");
      maker.setPixels("                                ");
      break;
      }

    // The context component is used only here, when an id is first requested. Later calls return
    // the cached image whatever component they pass.
    icons[iconID] = maker.createImage(context);
    }

  /**
   * No instantiation, as this is a repository of static images.
   */

  private NdDialogIcons()
    { throw new Error("This class should never be instantiated"); }

  /**
   * Return an icon image; if the first call, also create it.
   *
   * @param context any java.awt.Component will do.
   * @param iconID the identifier index, such as WARNING.
   * @returns the icon image requested.
   */

  public static synchronized Image getIcon(Component context, int iconID)
  throws IllegalArgumentException
    {
    // Valid ids run from 0 to ICON_ID_COUNT - 1, that is 0 to 3. For example, ICON_ID_COUNT itself
    // (4) and -1 both throw here before touching the array.
    if (iconID < 0 || iconID >= ICON_ID_COUNT)
      throw new IllegalArgumentException("Illegal icon ID");

    // Lazy creation happens under the class lock. If two threads ask for the same id at once, the
    // second waits, finds the slot filled and skips creation.
    if (icons[iconID] == null)
      createIcon(context,iconID);
    // Every caller gets the same Image instance for a given id. Disposing of it or changing it
    // would affect every dialog that uses that icon.
    return icons[iconID];
    }

  }
