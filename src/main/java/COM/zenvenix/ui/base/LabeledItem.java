/*
 * Lays out and paints one label, made of text that may span several lines plus an optional image,
 * inside a rectangle given by setAllocatedBox. Setters store a property and clear cache flags;
 * getters such as getTextX or getImageWidth recompute only what is flagged stale, so positions,
 * sizes and per-line widths are computed lazily and reused until the next change. draw reads those
 * getters to place the text baseline, an optional offset shadow and the image on a Graphics.
 * Static helpers paint a one-off label through a temporary instance, and draw flat or bevelled
 * horizontal and vertical bars.
 */
package COM.zenvenix.ui.base;

import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

public class LabeledItem implements NdGfxConstants, Cloneable, Serializable
{
    //色定数
    private static final Color COLOR_DARKEST = new Color(40, 40, 40);
    /**
     * Gray is the text color for style bit 4; the other shades serve as shadow colors and as the
     * light, mid and dark parts of bevelled lines when no color is given.
     */
    private static final Color COLOR_GRAY = new Color(128, 128, 128);
    private static final Color COLOR_MID = new Color(140, 140, 140);
    private static final Color COLOR_LIGHT = new Color(180, 180, 180);
    private static final Color COLOR_LIGHTEST = new Color(220, 220, 220);
    
    //オブジェクトのインスタンス変数定義
    private Component component;
    /**
     * Text as last set; after setText it may contain line breaks that lines indexes into.
     */
    private String text;
    /**
     * Spans of text between line breaks. It is null when text is null, has no break, or was set
     * with setSingleLineText, and every method then treats text as one line.
     */
    private LineSpan[] lines;
    private Font font = UiFonts.getPlainFont();
    private Image image;
    /**
     * Zone 1 to 9 of a 3×3 grid, split by applyAlignment: 1–3 vertical center, 4–6 top, 7–9
     * bottom; 1, 4, 7 left, 2, 5, 8 center, 3, 6, 9 right.
     */
    private int alignment = 1;
    /**
     * Image side relative to the text as the layout code reads it: 1 above, 2 below, 3 left, 4
     * right; any other value makes getItemUsedSize and getItemUsedBounds throw.
     */
    private int imagePlacement = 3;
    /**
     * Pixels between image and text; the layout adds it only when both are present.
     */
    private int internalGap;
    /**
     * Bit 2 asks draw for a one-pixel offset shadow copy; bit 4 alone draws the text in
     * COLOR_GRAY.
     */
    private int drawingStyle;
    /**
     * Box every computed X and Y is offset into; it must hold a non-null rectangle before any
     * position getter or draw runs, since the compute methods read its fields.
     */
    private Rectangle allocatedBox;
    
    //位置定数
    private static final int VALIGN_TOP = 0;
    private static final int VALIGN_CENTER = 1;
    private static final int VALIGN_BOTTOM = 2;

    private static final int HALIGN_LEFT = 0;
    private static final int HALIGN_CENTER = 1;
    private static final int HALIGN_RIGHT  = 2;
    
    /**
     * Initial values match alignment 1 (vertically centered, left), because applyAlignment runs
     * only when setAlignment changes the value.
     */
    private int verticalAlign = 1;
    private int horizontalAlign = HALIGN_LEFT;
    private FontMetrics fontMetrics = UiFonts.getFontMetrics(null);
    /**
     * Cache flags: each says whether the matching field below still holds a value for the current
     * properties; position flags are cleared by invalidateLocations, size flags by the setters
     * that change what is measured.
     */
    private boolean imageXValid;
    private boolean imageYValid;
    private boolean imageSizeValid;	//画像サイズ計算済みか
    private boolean textXValid;
    private boolean textYValid;
    private boolean textWidthValid;
    private boolean textHeightValid;
    private int imageX;
    private int imageY;
    private int imageWidth;
    private int imageHeight;
    private int textX;
    private int textY;
    private int textWidth;
    private int textHeight;
    
    /**
     * 表示テキスト設定(改行を含む場合も有り)
     * @param text 表示するテキスト
     */
    public void setText(String text){
	// Identity, not equals, is compared: an equal but distinct String still re-splits and clears
	// the caches.
	if(this.text != text){		//変更があるか?
	    //文字列割り当て
	    this.text = text;
	    //プロパティを無効
	    lines = null;

	    //改行チェック
	    if(this.text != null &&	//テキストあり && 改行あり
	       (this.text.indexOf('\n') >= 0 ||
		this.text.indexOf('\r') >= 0) )
	    {
		// Splits on CR, LF, CR LF or LF CR, each pair counting as one break. For a, CR, LF, b the
		// spans are 0–1 and 3–4; a, LF, LF, b gives "a", "" and "b"; a break at the very end adds
		// no empty last line.
		Vector lineVector = new Vector();
		int textLength = text.length();
		int lineStart = 0;
		// Kind of the last break found, compared with the following character to detect a
		// two-character break.
		char lineBreak = (char)-1;
		
		while(lineStart < textLength){
		    //次の行が終わる場所探す(見つかった所までが1行)
		    int lineEnd;
		    // Scans forward to the next CR or LF; when none is left, lineEnd stops at textLength
		    // and the rest becomes the last line.
		    for(lineEnd = lineStart;
			lineEnd < textLength;
			lineEnd++)
		    {
			char currentChar = text.charAt(lineEnd);
			if(currentChar == '\n' || currentChar == '\r'){
			    lineBreak = currentChar;
			    break;
			}
		    }
		    //行を配列に追加(文字の表しない場合有り)
		    lineVector.addElement(new LineSpan(lineStart, lineEnd));
		    
		    //次の行の開始文字設定
		    lineStart = lineEnd;
		    //次の文字が存在 && 行終わり(at lineEnd)
		    if(lineStart < textLength -1){
			// The outer check guarantees this index exists. A break followed by the other break
			// character is skipped as one pair; two equal characters are two breaks with an empty
			// line between them.
			char nextChar = text.charAt(lineStart + 1);
			if( (lineBreak == '\n' && nextChar == '\r') ||
			    (lineBreak == '\r' && nextChar == '\n') )
			    lineStart += 2;
			else
			    lineStart += 1;
		    }else
			lineStart += 1;
		}
		//配列に追加
		lines = new LineSpan[lineVector.size()];
		lineVector.copyInto(lines);
	    }
	    // A text change moves both text and image, so positions and text size are recomputed on
	    // next use; the image size stays cached.
	    invalidateLocations();
	    textWidthValid = false;
	    textHeightValid = false;
	}
    }

    //コンストラクタ
    public LabeledItem(Component component){
	// The component is the image observer and is handed to NdUtil.fullyLoadImage; drawText passes
	// null since it draws no image.
	this.component = component;
    }

    //コンストラクタ(テキスト・画像)
    public LabeledItem(Component component, String text, Image image){
	this.component = component;
	//テキスト設定
	setText(text);
	//画像設定
	this.image = image;
    }
    
    //行ごとの文字列配列を返す
    public String[] getLines(){
	// lines exists only when the last setText had a line break. Text without breaks, or text set
	// through setSingleLineText, is returned as one line, and null text gives no lines.
	if(lines == null)
	    return (text == null ? new String[0] : new String[]{text});
	// Builds new substrings from the stored spans on each call.
	String[] linesCopy = new String[lines.length];
	for(int i=0;i<lines.length;i++)
	    linesCopy[i] = text.substring(lines[i].start, lines[i].end);
	return linesCopy;
    }

    public static void drawText(Graphics g, Rectangle bounds, String text,
				Font font, int align, int style)
    {
	// A throwaway instance with no component and no image, so only text is laid out and painted.
	LabeledItem labelText = new LabeledItem(null);
	labelText.setProperties(text, font, align, style);
	labelText.setAllocatedBox(bounds);
	labelText.draw(g);
    }
    
    //Y座標(画像)
    public int getImageY(){
	if(!imageYValid)
	    computeImageY();
	return imageY;
    }

    //テキストサイズ
    public Dimension getTextSize() {
	return new Dimension(getTextWidth(), getTextHeight());
    }

    //X座標(文字)
    private void computeTextX(){
	// X starts as the free width for center and right (box width minus text width), then moves by
	// image width plus gap when the image sits on that side, and for center the sum is halved.
	// Example: box x 0, width 100, text 40, image 20, gap 4, placement 3, centered: (60 + 24) / 2
	// = 42, while computeImageX gives (80 - 44) / 2 = 18, so the 64-pixel group is centered.
	textX = 0;

	if(text != null){
	    if(horizontalAlign == HALIGN_CENTER)
		textX = allocatedBox.width - getTextWidth(); //(右,中央側で有効)
	    else if(horizontalAlign == HALIGN_RIGHT)
		textX = allocatedBox.width - getTextWidth();

	    // For left alignment only an image on the left pushes the text right; for right alignment
	    // only an image on the right pulls it left; center adjusts for both so halving centers the
	    // whole group.
	    if(image != null){
		int position = imagePlacement;

		switch(horizontalAlign){
		case HALIGN_LEFT:
		    if(position == 3)
			textX += getImageWidth() + internalGap;
		    break;

		case HALIGN_CENTER:
		    if(position == 4)
			textX -= getImageWidth() + internalGap;
		    else if(position == 3)
			textX += getImageWidth() + internalGap;
		    break;

		case HALIGN_RIGHT:
		    if(position == 4)
			textX -= getImageWidth() + internalGap;
		    break;

		default:
		    break;
		}
	    }
	    if(horizontalAlign == HALIGN_CENTER)
		textX = textX / 2;
	}
	// The box offset is added last, so the alignment math works in box-relative coordinates.
	textX += allocatedBox.x;
	textXValid = true;
    }
    
    //矩形領域
    public Rectangle getTextBounds() {
	return new Rectangle(getTextX(), getTextY(), getTextWidth(), getTextHeight());
    }
    
    //イメージのテキストに対する位置
    public int getImagePlacement(){
	return imagePlacement;
    }
    
    //イメージ設置場所・無効(中の文字、画像も)
    public void setImagePlacement(int newValue){
	if(newValue != imagePlacement){
	    imagePlacement = newValue;
	    invalidateLocations();
	}
    }
    
    //get割り当てられた矩形領域
    public Rectangle getAllocatedBox() {
	// Returns a copy so callers cannot change the cached box; the Rectangle copy constructor
	// throws NullPointerException while no box is set.
	return new Rectangle(allocatedBox);
    }
    
    //set割り当てられた矩形領域
    public void setAllocatedBox(Rectangle newBox) {
	//変更判定
	if(newBox != allocatedBox &&
	   ( newBox == null		 ||
	     allocatedBox == null ||
	     !allocatedBox.equals(newBox) ))
	{
	    // The rectangle is kept by reference, not copied; mutating it afterwards leaves cached
	    // positions in place until invalidateLocations is called. Only positions depend on the
	    // box, so sizes stay cached.
	    allocatedBox = newBox;
	    invalidateLocations();
	}
    }
    
    //整列並び(ゾーン3×3の位置)
    private void applyAlignment() {
	// Values outside 1 to 9 throw Error in either switch.
	switch(alignment){
	case 1:
	case 2:
	case 3:
	    verticalAlign = VALIGN_CENTER;
	    break;

	case 4:
	case 5:
	case 6:
	    verticalAlign = VALIGN_TOP;
	    break;

	case 7:
	case 8:
	case 9:
	    verticalAlign = VALIGN_BOTTOM;
	    break;

	default:
	    throw new Error("Invalid alignment constant: " +
			    alignment);
	}
	
	switch(alignment){
	case 1:
	case 4:
	case 7:
	    horizontalAlign = HALIGN_LEFT;
	    break;

	case 2:
	case 5:
	case 8:
	    horizontalAlign = HALIGN_CENTER;
	    break;

	case 3:
	case 6:
	case 9:
	    horizontalAlign = HALIGN_RIGHT;
	    break;

	default:
	    throw new Error("Invalid alignment constant: " +
			    alignment);
	}
    }

    public int getTextWidth(){
	if(!textWidthValid)
	    computeTextWidth();
	return textWidth;
    }
    
    
    //文字線影の色付き
    private void drawStringWithShadow(Graphics g, String string, Color color, Color shadowColor, int x, int y  ){
	// The shadow is drawn first, one pixel right and down, so the main string paints over it; the
	// main color is then set back.
	if( (drawingStyle & 2) > 0){
	    g.setColor(shadowColor);
	    g.drawString(string, x + 1, y + 1);
	    g.setColor(color);
	}
	g.drawString(string, x, y);
    }

    public int getImageHeight(){
	if(!imageSizeValid)		
	    computeImageSize();	//未演算の場合
	return imageHeight;
    }

    //座標ポイント戻し(画像)
    public Point getImageLocation(){
	return new Point(getImageX(), getImageY());
    }
    //X座標(画像)
    public int getImageX(){
	if(!imageXValid)
	    computeImageX();
	return imageX;
    }

    //イメージ画像返してる
    public Image getImage(){
	return image;
    }

    //イメージ画像設定
    public void setImage(Image newValue){
	if(image != newValue){
	    image = newValue;
	    //位置無効化
	    invalidateLocations();
	    //イメージサイズ計算れてない
	    imageSizeValid = false;	
	}
    }

    //イメージ画像描画
    public static void drawImage(Graphics g, Component component, Rectangle bounds,
				 Image image, int align)
    {
	// Temporary instance for an image alone; text stays null, so only computeImageX and
	// computeImageY place it.
	LabeledItem labelImage = new LabeledItem(component);
	labelImage.setProperties(image, align);
	labelImage.setAllocatedBox(bounds);
	labelImage.draw(g);
    }
    
    //位置無効
    public void invalidateLocations(){
	// Clears only positions; sizes stay cached because they do not depend on the box, alignment,
	// placement or gap.
	imageXValid = false;
	imageYValid = false;
	textXValid = false;
	textYValid = false;
    }
    
    //イメージ画像サイズ算出
    private void computeImageSize(){
	if(image == null){
	    imageWidth = 0;
	    imageHeight = 0;
	}else{
	    // The size is read with component as observer after NdUtil.fullyLoadImage; Image.getWidth
	    // and getHeight return -1 while a size is unknown, which the check below turns into 0 by
	    // 0.
	    NdUtil.fullyLoadImage(image, component);
	    imageWidth = image.getWidth(component);
	    imageHeight = image.getHeight(component);
	    //負の値の場合0
	    if(imageWidth < 0 || imageHeight < 0){
		imageWidth = 0;
		imageHeight = 0;
	    }
	}
	imageSizeValid = true;
    }
    
    /* クローン	*/
    public Object clone(){
	try{
	    // super.clone copies every field shallowly; only the box gets its own Rectangle, while
	    // text, lines with its spans, font, metrics and image are shared with the original.
	    LabeledItem l = (LabeledItem) super.clone();
	    l.allocatedBox = (allocatedBox == null? null : new Rectangle(allocatedBox));
	    return l;
	}catch(CloneNotSupportedException ex){
	    throw new InternalError();
	}
    }

    /**
     * The widest line wins; each span's own width is stored for draw to offset center and right
     * aligned lines. Text without lines is measured whole.
     */
    private void computeTextWidth() {
	if(text == null)
	    textWidth = 0;
	else if(lines != null){
	    textWidth = 0;
	    for(int i=0;i<lines.length;i++){
		String string = text.substring(lines[i].start, lines[i].end);
		int width = fontMetrics.stringWidth(string);
		lines[i].width = width;
		if(width > textWidth)
		    textWidth = width;
	    }
	}else
	    textWidth = fontMetrics.stringWidth(text);
	textWidthValid = true;
    }
    
    //描画スタイル(文字)
    public int getDrawingStyle(){
	return drawingStyle;
    }
    
    //描画スタイル・無効
    public void setDrawingStyle(int newValue) {
	if(newValue != drawingStyle){
	    drawingStyle = newValue;
	    invalidateLocations();
	    textWidthValid = false;
	    textHeightValid = false;
	}
    }

    //X座標(文字)
    public int getTextX(){
	if(!textXValid)
	    computeTextX();
	return textX;
    }

    //Y座標(文字)
    public int getTextY(){
	if(!textYValid)
	    computeTextY();
	return textY;
    }
    
    //Y座標(画像)
    private void computeImageY() {
	// Mirror of computeTextX on the vertical axis: start from the free height for center and
	// bottom, step past the text plus gap, halve for center. Example: box height 50, image 20,
	// text 15, gap 4, placement 1, centered: imageY = (30 - 19) / 2 = 5 and computeTextY gives (35
	// + 24) / 2 = 29, so image 5–25, gap, text 29–44.
	imageY = 0;

	if(image != null){
	    if(verticalAlign == VALIGN_CENTER)
		imageY = allocatedBox.height - getImageHeight();
	    else if(verticalAlign == VALIGN_BOTTOM)
		imageY = allocatedBox.height - getImageHeight();

	    if(text != null){
		int position = imagePlacement;
		
		switch(verticalAlign){
		case VALIGN_TOP:
		    if(position == 2)
			imageY += getTextHeight() + internalGap;
		    break;

		case VALIGN_CENTER:
		    if(position == 1)
			imageY -= getTextHeight() + internalGap;
		    else if(position == 2)
			imageY += getTextHeight() + internalGap;
		    break;

		case VALIGN_BOTTOM:
		    if(position == 1)
			imageY -= getTextHeight() + internalGap;
		    break;
		    
		default: break;
		}
	    }
	    if(verticalAlign == VALIGN_CENTER)
		imageY = imageY / 2;
	}
	imageY += allocatedBox.y;
	imageYValid = true;
    }
    
    //文字高さ取得
    public int getTextHeight(){
	if(!textHeightValid)
	    computeTextHeight();
	return textHeight;
    }

    //座標ポイント戻し(文字)
    public Point getTextLocation(){
	return new Point(getTextX(), getTextY());
    }
    
    //描画
    public void draw(Graphics g){
	// Nothing of the text is drawn when it is null or empty, but the image still is.
	if(text != null && text.length() > 0){ //textがあって文字Over0の場合
	    Color darkColor = null;
	    Color lightColor = null;
	    //フォント設定
	    g.setFont(font);

	    //影色選択
	    if( (drawingStyle & 2) > 0){
		darkColor = g.getColor();
		lightColor = (darkColor.equals(Color.white) ? COLOR_DARKEST : COLOR_LIGHTEST);
	    }
	    
	    else if( (drawingStyle & 4) > 0){
		darkColor = COLOR_GRAY;
		g.setColor(darkColor);
		lightColor = Color.white;
	    }
	    
	    if(lines != null){
		// getTextWidth must run before the loop, since it is what fills each span's width used for
		// the offsets.
		int width = getTextWidth();
		// drawString takes a baseline, so the ascent is added to the top of the text block; each
		// following line moves down by the font's full line height.
		int y = getTextY() + fontMetrics.getAscent();
		int x = getTextX();
		int lineHeight = fontMetrics.getHeight();
		
		//=====描画(行数回Loop)===============
		for(int i=0;i<lines.length;i++){
		    int xOffset;
		    switch(horizontalAlign){
		    case HALIGN_LEFT:
			xOffset = 0;
			break;
		    case HALIGN_CENTER:
			xOffset = (width - lines[i].width) / 2;
			break;
		    case HALIGN_RIGHT:
			xOffset = width - lines[i].width;
			break;
		    default:
			xOffset = 0;
			break;
		    }
		    //文字+影
		    drawStringWithShadow( g, text.substring(lines[i].start, lines[i].end),
					  darkColor, lightColor, x + xOffset, y);
		    
		    //描画位置下へ移動
		    y += lineHeight;
		}

	    }else{	     //改行無し
		int x = getTextX();
		int y = getTextY() + fontMetrics.getAscent();
		//文字+影
		drawStringWithShadow(g, text, darkColor, lightColor, x, y);
	    }
	}
	// The image is drawn after the text, at its own cached position.
	if(image != null){
	    int x = getImageX();
	    int y = getImageY();
	    g.drawImage(image, x, y, component);
	}
    }
	    
    //項目描画
    public static void drawItem(Graphics g, Component component, Rectangle bounds,
				String text, Font font, Image image,
				int align, int placement,
				int gap, int style)
    {
	// Builds a temporary item with every property set, then places it in bounds and paints it
	// once.
	LabeledItem labelItem = new LabeledItem(component);
	labelItem.setProperties(text, font, image, align, placement, gap, style);
	labelItem.setAllocatedBox(bounds);
	labelItem.draw(g);
    }
    
    
    //縦線描画(平面・立体)
    public static void drawVertLine(Graphics g, int type, Color color,
				    int width, int x, int y, int height) 
    {
	// Zero or negative width or height draws nothing, and type is then not checked.
	if(width > 0 && height > 0){
	    int finalY = y + height - 1;

	    switch(type){
	    case 0:
		g.setColor( (color == null ? COLOR_MID : color) );
		g.fillRect(x, y, width, height);
		break;
		
		//(立体)
	    case 1:
		// Type 1 is a bevel across the width: first column light, last column dark when there are
		// at least three columns, the rest filled with the base color. Width 3: light at x, dark
		// at x+2, fill x+1; width 2: light at x, fill x+1; width 1: light only. A null color uses
		// the fixed grays, else the color shifted by plus or minus 100.
		g.setColor( (color == null ? COLOR_LIGHTEST : adjustColor(color, 100)) );
		g.drawLine(x, y, x, finalY);
		
		width--;
		if(width > 1){
		    g.setColor( (color == null ? COLOR_DARKEST : adjustColor(color, -100)) );
		    g.drawLine(x + width, y, x + width, finalY);
		    width--;
		}
		if(width > 0){
		    g.setColor( (color == null ? COLOR_MID : color) );
		    g.fillRect(x + 1, y, width, height);
		}
		break;

	    default:
		throw new IllegalArgumentException("Invalid line style: " + type);
	    }
	}
    }

    //色の明るさ調整
    private static Color adjustColor(Color c, int delta){
	// Shifts all three channels by delta and clamps each to 0..255; alpha is not carried over.
	// Example: (200, 50, 0) with +100 gives (255, 150, 100).
	int red = c.getRed() + delta;
	int green = c.getGreen() + delta;
	int blue = c.getBlue() + delta;

	if(red > 255)
	    red = 255;
	if(red < 0)
	    red = 0;
	if(green > 255)
	    green = 255;
	if(green < 0)
	    green = 0;
	if(blue > 255)
	    blue = 255;
	if(blue < 0)
	    blue = 0;

	return new Color(red, green, blue);
    }

    //=============[ (プライベート)LineSpanクラス ]=============
    private static class LineSpan implements Serializable{
	/**
	 * Start inclusive and end exclusive indices into text, leaving out the break characters.
	 */
	int start;
	int end;

	/**
	 * Filled by computeTextWidth; valid only after getTextWidth has run for the current text and
	 * font.
	 */
	int width;
	
	LineSpan(int s, int e){
	    start = s;
	    end = e;
	}
    }
    
    
     /**
     * 必要サイズ取得
     */
    public Dimension getItemUsedSize(){
	// Sizes are measured without the box, so this works before setAllocatedBox. Example: text 40
	// by 15, image 20 by 20, gap 4: placement 3 or 4 gives 64 by 20, placement 1 or 2 gives 40 by
	// 39.
	int imageHeight = getImageHeight();
	int imageWidth = getImageWidth();
	int textHeight = getTextHeight();
	int textWidth = getTextWidth();

	// The gap counts only when both text and image exist.
	int dY = 0;

	//gap
	if(text != null && image != null)
	    dY = internalGap;
	
	switch(imagePlacement){
	case 1:
	case 2:
	    return new Dimension((textWidth > imageWidth ? textWidth : imageWidth),
				 (dY + imageHeight + textHeight) );
	    
	case 3:
	case 4:
	    return new Dimension((dY + imageWidth + textWidth),
				 (textHeight > imageHeight? textHeight : imageHeight) );
	    
	default:
	    throw new Error("Invalid image position constant: " + imagePlacement);
	}
    }

    /**
     * One line spans ascent plus descent; several lines span n line heights minus the trailing
     * leading. Example: ascent 10, descent 3, leading 2 (height 15), three lines: 45 - 2 = 43.
     */
    private void computeTextHeight() {
	if(text == null)	//文字無し
	    textHeight = 0;
	else if(lines == null)	//改行されてない
	    textHeight = fontMetrics.getDescent() + fontMetrics.getAscent();
	else			//改行あり
	    textHeight = (lines.length * fontMetrics.getHeight() - fontMetrics.getLeading());
	textHeightValid = true;
    }
    //getter,setter
    public int getInternalGap(){
	return internalGap;
    }
    public void setInternalGap(int newValue) {
	if(internalGap != newValue){
	    internalGap = newValue;
	    invalidateLocations();
	}
    }

    public int getAlignment(){
	return alignment;
    }

    //配置を設定・無効
    public void setAlignment(int newValue){
	// Only a change re-derives verticalAlign and horizontalAlign.
	if(alignment != newValue){
	    alignment = newValue;
	    invalidateLocations();
	    applyAlignment();
	}
    }

    /**
     * 使用領域
     * 画像が無ければ文字の矩形、文字が無ければ画像の矩形を返す。
     * 両方あれば画像 + internalGap + 文字を囲む矩形を返す。
     */
    public Rectangle getItemUsedBounds(){
	// With no image this returns the text bounds even when text is null too, giving a zero-size
	// rectangle at the box's top-left corner.
	if(image == null)
	    return getTextBounds();
	if(text == null)
	    return getImageBounds();
	
	int imageHeight = getImageHeight();
	int imageWidth = getImageWidth();
	int textHeight = getTextHeight();
	int textWidth = getTextWidth();

	int textX = getTextX();
	int textY = getTextY();
	int imageX = getImageX();
	int imageY = getImageY();

	// Both parts exist here, so the gap always counts; the corner is the smaller position on each
	// axis and the size matches getItemUsedSize.
	switch(imagePlacement){
	case 1:
	case 2:
	    return new Rectangle( (imageX < textX? imageX : textX),
				  (imageY < textY? imageY : textY),
				  (textWidth > imageWidth? textWidth : imageWidth),
				  (internalGap + imageHeight + textHeight) );
	    
	case 3:
	case 4:
	    return new Rectangle( (imageX < textX? imageX : textX),
				  (imageY < textY? imageY : textY),
				  (internalGap + imageWidth + textWidth),
				  (textHeight > imageHeight? textHeight : imageHeight) );
	    
	default:
	    throw new Error("Invalid image position constant: " + imagePlacement);
	}
    }

    public static void drawHorizLine(Graphics g, int type, Color color,
				     int height, int x, int y, int width)
    {
	// Horizontal counterpart of drawVertLine: the bevel puts a light top row, a dark bottom row
	// when there are at least three rows, and the base color between.
	if(height > 0 && width > 0){
	    int finalX = x + width - 1;
	    switch(type){
	    case 0:
		g.setColor( (color == null ? COLOR_MID : color) );
		g.fillRect(x, y, width, height);
		break;

	    case 1:
		g.setColor( (color == null ? COLOR_LIGHTEST : adjustColor(color, 100)) );
		g.drawLine(x, y, finalX, y);
		height--;
		if(height > 1){
		    g.setColor( (color == null ? COLOR_DARKEST : adjustColor(color, -100)) );
		    g.drawLine(x, y + height, finalX, y + height);
		    --height;
		}
		if(height > 0){
		    g.setColor( (color == null ? COLOR_MID : color) );
		    g.fillRect(x, y + 1, width, height);
		}
		break;

	    default:
		throw new IllegalArgumentException("Invalid line style: " + type);
	    }
	}
    }

    //=============[ プロパティ設定 ]=============
    //全プロパティ設定
    public void setProperties(String title, Font font, Image image,
			      int align, int placement, int gap, int style)
    {
	// Each property goes through its setter, so each clears caches only when its value actually
	// changes.
	setText(title);
	setFont(font);
	setImage(image);
	setAlignment(align);
	setImagePlacement(placement);
	setInternalGap(gap);
	setDrawingStyle(style);
    }

    //文字用
    public void setProperties(String text, Font font, int align, int style){
	// Leaves the image untouched; on the fresh instance from drawText it stays null.
	setText(text);
	setFont(font);
	setAlignment(align);
	setDrawingStyle(style);
    }

    //画像用
    public void setProperties(Image image, int align){
	setImage(image);
	setAlignment(align);
    }

    //単一行テキスト設定・textのみ無効
    public void setSingleLineText(String newValue){
	// Stores the text as one line even if it contains breaks; draw then passes it whole to
	// drawString.
	if(text != newValue){
	    text = newValue;
	    lines = null;
	    invalidateLocations();
	    textWidthValid = false;
	    textHeightValid = false;
	}
    }

    //文字列返す
    public String getText(){
	return text;
    }

    //矩形を返す(画像)
    public Rectangle getImageBounds(){	 
	return new Rectangle(getImageX(), getImageY(), getImageWidth(), getImageHeight());
    }
    
    //フォント
    public Font getFont(){
	return font;
    }
    
    //フォント・文字位置無効
    public void setFont(Font newValue){
	// A null font falls back to UiFonts.getPlainFont, the same default the field starts with;
	// metrics are refetched for the new font and every text measurement is dropped.
	if(newValue == null)
	    newValue = UiFonts.getPlainFont();
	if(newValue != font){
	    font = newValue;
	    fontMetrics = UiFonts.getFontMetrics(newValue);
	    invalidateLocations();
	    textWidthValid = false;
	    textHeightValid = false;
	}
    }
    
    public int getImageWidth(){
	if(!imageSizeValid)
	    computeImageSize();
	return imageWidth;
    }

    //fontMetrics返す
    public FontMetrics getFontMetrics(){
	return fontMetrics;
    }
    
    //位置・サイズ全て無効
    public void invalidateGeometry(){
	// Drops sizes as well as positions, so the next getter re-measures the image and text, unlike
	// invalidateLocations.
	imageXValid = false;
	imageYValid = false;
	imageSizeValid = false;
	textXValid = false;
	textYValid = false;
	textWidthValid = false;
	textHeightValid = false;
    }
    
    //Y座標(文字)
    private void computeTextY() {
	// Same scheme as computeImageY with roles swapped: the text moves down past the image when the
	// image is above (placement 1) and up past it when the image is below (placement 2).
	textY = 0;

	if(text != null){
	    if(verticalAlign == VALIGN_CENTER)
		textY = allocatedBox.height - getTextHeight();
	    else if(verticalAlign == VALIGN_BOTTOM)
		textY = allocatedBox.height - getTextHeight();

	    if(image != null){
		int position = imagePlacement;
		
		//文字画像間の位置
		switch(verticalAlign){
		case VALIGN_TOP:
		    if(position == 1)
			textY += getImageHeight() + internalGap;
		    break;

		case VALIGN_CENTER:
		    if(position == 1)
			textY += getImageHeight() + internalGap;
		    else if(position == 2)
			textY -= getImageHeight() + internalGap;
		    break;

		case VALIGN_BOTTOM:
		    if(position == 2)
			textY -= getImageHeight() + internalGap;
		    break;
		    
		default: break;
		}
	    }

	    //centerなら半分
	    if(verticalAlign == VALIGN_CENTER)
		textY /= 2;
	}
	textY += allocatedBox.y;
	textYValid = true;
    }

    //X座標(画像)
    private void computeImageX() {
	// Horizontal twin of computeImageY: the image moves right past the text for placement 4 when
	// left aligned, left past it for placement 3 when right aligned, and center handles both
	// before halving.
	imageX = 0;
	
	if(image != null){
	    if(horizontalAlign == HALIGN_CENTER)
		imageX = allocatedBox.width - getImageWidth(); //(右,中央側で有効)
	    else if(horizontalAlign == HALIGN_RIGHT)
		imageX = allocatedBox.width - getImageWidth();

	    if(text != null){
		int position = imagePlacement;
		
		switch(horizontalAlign){
		case HALIGN_LEFT:
		    if(position == 4)
			imageX += getTextWidth() + internalGap;
		    break;
		    
		case HALIGN_CENTER:
		    if(position == 3)
			imageX -= getTextWidth() + internalGap;
		    else if(position == 4)
			imageX += getTextWidth() + internalGap;
		    break;
		    
		case HALIGN_RIGHT:
		    if(position == 3)
			imageX -= getTextWidth() + internalGap;
		    break;
		    
		default:
		    break;
		}
	    }
	    if(horizontalAlign == HALIGN_CENTER)
		imageX = imageX / 2;
	}
	// The box offset is added after halving, as in the other three compute methods.
	imageX += allocatedBox.x;
	imageXValid = true;
    }
}
