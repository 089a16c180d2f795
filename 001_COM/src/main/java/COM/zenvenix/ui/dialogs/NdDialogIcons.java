/*
 * Builds and caches the four 32-by-32 dialog icons, each identified by one of the integer
 * constants 0 to 3. getIcon checks the id, calls createIcon the first time that id is requested,
 * and afterwards returns the image already held in the static icons array. createIcon fills a
 * fresh NdImageMaker with a small character-to-colour table and 32 character rows for the chosen
 * icon, then asks it for an Image using the given component. All state is that shared static
 * array, and getIcon reaches it only while holding the class lock.
 */
package COM.zenvenix.ui.dialogs;

import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

/**
 * The NdDialogIcons class defines constants that identify the icons used
 * by the dialog boxes derived from class NdDialog. When an icon is
 * first requested, it is automatically generated and cached: therefore,
 * you have no need to create them yourself.
 *
 * @see NdDialog
 */
public class NdDialogIcons
{
   /**
    * String identifying the NdDialogIcon version.
    * Value: "$Revision: 1.6.6.2 $"
    */
   public static final String VERSION_ID = "$Revision: 1.6.6.2 $";

   /** Identifies the icon usually used in warning dialogs. */
   public final static int WARNING = 0;

   /** Identifies the icon usually used in information dialogs. */
   public final static int INFORMATION = 1;

   /** Identifies the icon usually used in help dialogs. */
   public final static int HELP = 2;

   /** Identifies the icon usually used in question dialogs. */
   public final static int QUESTION = 3;
/**
 * Value: 4
 */
   public final static int ICON_ID_COUNT = 4; // use this constant to declare an array of icons

   /**
    * One slot per icon id, indexed directly by the id constant; a null slot means that icon has
    * not been created yet, and a filled slot is kept for the life of the class.
    */
   private static Image icons[] = new Image[ICON_ID_COUNT];


/**
 * The class only offers static access to the shared icon cache, so there is no reason to create an
 * instance.
 */
private NdDialogIcons()
{
   // Throwing here rather than just keeping the constructor private also stops instantiation
   // through reflection.
   throw new Error("This class should never be instantiated");
}

/**
 * Gets the Image used as an icon.
 *
 * @param parent a Component object used as parent component if the icon has not been created yet
 * @param id an int specifying the icon identifier. Must be one the icon ID constants defined in class NdDialogIcons
 * @return an Image object specifying the requested icon
 * @exception IllegalArgumentException thrown if the icon identifier is invalid
 */
   public static synchronized Image getIcon(Component parent, int id)
      throws IllegalArgumentException
   {
      // Valid ids run from 0 to ICON_ID_COUNT - 1, so the array index below is always in range;
      // for example, an id of 4 or -1 is rejected here before it can touch icons.
      if (id < 0 || id >= ICON_ID_COUNT) {
         throw new IllegalArgumentException("Illegal icon ID");
      }
      // This is lazy creation: only the first request for an id builds the image. Because the
      // method is static synchronized, two threads asking for the same id at once still build it
      // only once. Later calls ignore their parent argument and return the cached image, so only
      // the component passed on the first request is used for creation.
      if (icons[id] == null) {
         createIcon(parent, id);
      }
      return icons[id];
   }


   /**
    * This is called only from getIcon after the range check, so id is always one of the four
    * constants and the switch below always matches a case. It returns nothing; its result is the
    * filled slot in icons.
    */
   private static void createIcon(Component parent, int id)
   {
      // A new maker is used for every icon, so the colour pairs set in one case never carry over
      // to another. For example, 'G' is pure green in HELP but mid grey (128, 128, 128) in
      // INFORMATION and QUESTION.
      NdImageMaker maker = new NdImageMaker();
      // Every case below makes exactly 32 setPixels calls, each with a 32-character string, to
      // match these dimensions. Any row that is added or removed, or a change of string length,
      // must keep that 32 by 32 shape.
      maker.setDimensions(32, 32);
      switch(id) {
         // This case pairs seven characters with colours before giving its rows.
         case WARNING:
            maker.setColor('R', Color.red);
            maker.setColor('S', new Color(255, 220, 220));
            maker.setColor('-', Color.white);
            maker.setColor('B', Color.black);
            maker.setColor('C', new Color(100, 100, 100));
            maker.setColor('D', new Color(150, 150, 150));
            maker.setColor('E', new Color(205, 205, 205));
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
         // This case also pairs seven characters with colours, including three shades of blue or
         // pale blue and two greys.
         case INFORMATION:
            maker.setColor('B', Color.black);
            maker.setColor('X', Color.blue);
            maker.setColor('Y', new Color(175, 175, 255));
            maker.setColor('Z', new Color(220, 220, 255));
            maker.setColor('G', new Color(128, 128, 128));
            maker.setColor('H', new Color(192, 192, 192));
            maker.setColor('-', Color.white);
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
         // This case uses only four colour characters, pure green, white, light grey and black.
         case HELP:
            maker.setColor('G', Color.green);
            maker.setColor('-', Color.white);
            maker.setColor('H', new Color(192, 192, 192));
            maker.setColor('B', Color.black);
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
         // This case pairs five characters with colours and reuses the grey and white pairs of the
         // INFORMATION case with the same characters.
         case QUESTION:
            maker.setColor('Y', new Color(255, 185, 0)); // dark yellow
            maker.setColor('G', new Color(128, 128, 128));
            maker.setColor('H', new Color(192, 192, 192));
            maker.setColor('-', Color.white);
            maker.setColor('B', Color.black);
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
      // The slot is filled only after the whole pixel description has been given, and createImage
      // receives the same component that the first getIcon call passed in for this id.
      icons[id] = maker.createImage(parent);
   }
}
