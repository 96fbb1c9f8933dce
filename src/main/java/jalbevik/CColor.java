package jalbevik;

import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour theme of the program: "Dark" (the default) or "Bright".
 * Set style, then call switchColor() to recompute every colour for it.
 */
public class CColor {

	// number of entries in the series palette; series are indexed into it without checks
	private static final int PALETTE_SIZE = 256;

	public static String style = "Dark";
	// theme of the formula builder
	public static String style2 = "Dark";

	// light accent (table headers use its darker())
	public static Color colorBG1;
	// main window/panel background
	public static Color colorBG2;
	// button background
	public static Color colorBG3;
	// border colour
	public static Color colorBG4;
	// highlight/status text colour
	public static Color colorBG5;
	// input, combo and search field background
	public static Color colorBG6;
	// frame border and title background
	public static Color colorBG7;
	// main foreground/text colour
	public static Color colorFG;
	// text on a colorFG background (flashing spreadsheet cell)
	public static Color colorFG1;
	// default paint of chart annotations
	public static Color line;
	// fill of the gradient panels and scroll panes
	public static GradientPaint gradientPaint2;
	// series palette
	public static List clrs = new ArrayList();

	static {
		switchColor();
	}

	private int offset;

	public CColor(int offset) {
		this.offset = offset;
	}

	public Color get(int i) {
		return (Color) clrs.get(this.offset + i);
	}

	public static void switchColor() {
		if (style.equals("Bright")) {
			colorBG1 = new Color(57, 105, 138);
			colorBG2 = new Color(240, 240, 240);
			colorBG3 = new Color(222, 226, 232);
			colorBG4 = new Color(160, 165, 170);
			colorBG5 = new Color(0, 90, 170);
			colorBG6 = Color.WHITE;
			colorBG7 = new Color(210, 215, 222);
			colorFG = new Color(20, 20, 20);
			colorFG1 = Color.WHITE;
			line = Color.BLACK;
			gradientPaint2 = new GradientPaint(0, 0, Color.WHITE, 0, 1000, colorBG7);
		} else {
			colorBG1 = new Color(200, 200, 255);
			colorBG2 = new Color(45, 45, 48);
			colorBG3 = new Color(63, 65, 70);
			colorBG4 = new Color(76, 79, 83);
			colorBG5 = new Color(255, 200, 80);
			colorBG6 = new Color(60, 63, 65);
			colorBG7 = new Color(30, 32, 35);
			colorFG = new Color(225, 225, 225);
			colorFG1 = Color.BLACK;
			line = Color.WHITE;
			gradientPaint2 = new GradientPaint(0, 0, new Color(60, 63, 68), 0, 1000, colorBG7);
		}
		fillPalette();
	}

	// the first colours are chosen by hand, the rest step round the hue circle
	private static void fillPalette() {
		Color[] base;
		float brightness;
		if (style.equals("Bright")) {
			base = new Color[] { new Color(0, 70, 180), new Color(200, 30, 30), new Color(0, 130, 60),
					new Color(150, 60, 170), new Color(220, 110, 0), new Color(0, 140, 150), new Color(120, 80, 40),
					new Color(200, 0, 120), new Color(90, 90, 90), new Color(110, 130, 0) };
			brightness = 0.7f;
		} else {
			base = new Color[] { new Color(80, 160, 255), new Color(255, 90, 90), new Color(90, 220, 120),
					new Color(255, 200, 60), new Color(200, 120, 255), new Color(60, 220, 220),
					new Color(255, 150, 60), new Color(255, 120, 200), new Color(200, 200, 200),
					new Color(180, 230, 80) };
			brightness = 1.0f;
		}
		clrs.clear();
		for (int i = 0; i < base.length; i++) {
			clrs.add(base[i]);
		}
		float hue = 0.1f;
		for (int i = base.length; i < PALETTE_SIZE; i++) {
			hue = (hue + 0.618034f) % 1.0f;
			float saturation = 0.55f + 0.35f * ((i % 3) / 2.0f);
			clrs.add(Color.getHSBColor(hue, saturation, brightness));
		}
	}
}
