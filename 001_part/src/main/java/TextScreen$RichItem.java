import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TextScreen$RichItem {

	private final TextScreen owner;

	public int type;				// 0: text, 1: image, 2: image left + text, 3: image right + text, 5: row of images, 7: text columns
	public int align;
	public int backgroundColor;	// Color (-1 for transparent)
	public int textColor;
	public int plainColor;
	public int highlightColor;
	public int selectedColor;

	public String[] lines;		 // Lines of text (optional leading newline; \0 marks bold text, \1 marks a mousable item)
	public String[] hints;		 // Hint text (if available)
	public String[] keys;		  // Key command text (if available)
	public Image[] images;		// Images (if available)
	public int padding;
	public int width, height;	 // Size

	public int focusIndex;		// Mousable item with focus (1-based index)
	public int[] itemX, itemY;	// Mousable item position
	public int[] itemWidth, itemHeight;		// Mousable item size

	public TextScreen$RichItem(TextScreen owner, int type, int backgroundColor, int padding, int width, int height) {
		this.owner = owner;
		this.type = type;
		this.backgroundColor = backgroundColor;
		this.padding = padding;
		this.width = width;
		this.height = height;
	}

	public TextScreen$RichItem(TextScreen owner, int type, int align, int backgroundColor, int textColor, int plainColor,
			int highlightColor, int selectedColor, String[] lines, String[] hints, String[] keys, Image image,
			int padding, int width) {
		this.owner = owner;
		this.type = type;
		this.align = align;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.plainColor = plainColor;
		this.highlightColor = highlightColor;
		this.selectedColor = selectedColor;
		this.lines = lines;
		this.hints = hints;
		this.keys = keys;
		this.images = new Image[] { image };
		this.padding = padding;
		this.width = width;
		height = 0;
		if (lines.length > 0) {
			if (type != 7) {
				height = TextScreen.fontFor(TextScreen.getFontFlags(owner)).getHeight() * lines.length;
			} else {
				int columnWidth = width / lines.length;
				int maxHeight = 0;
				for (int i = 0; i < lines.length; i++) {
					if (!"".equals(keys[i])) {
						lines[i] = "\u00010" + lines[i] + "\u0001";
					}
					String[] wrappedLines = TextScreen.wrapText(TextScreen.fontFor(TextScreen.getFontFlags(owner)), lines[i], columnWidth);
					maxHeight = Math.max(maxHeight, TextScreen.fontFor(TextScreen.getFontFlags(owner)).getHeight() * wrappedLines.length);
				}
				height = maxHeight;
			}
		}
		if (image != null) {
			height = Math.max(height, image.getHeight());
		}
		if (keys != null && keys.length > 0) {
			itemX = new int[keys.length];
			itemY = new int[keys.length];
			itemWidth = new int[keys.length];
			itemHeight = new int[keys.length];
		}
	}

	public TextScreen$RichItem(TextScreen owner, int type, int backgroundColor, int highlightColor, String[] keys, Image[] images, int padding, int width) {
		this.owner = owner;
		this.type = type;
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
		this.keys = keys;
		this.images = images;
		this.padding = padding;
		this.width = width;
		height = 0;
		for (int i = 0; i < images.length; i++) {
			if (images[i] != null) {
				height = Math.max(height, images[i].getHeight() + 4);
			}
		}
		if (keys != null && keys.length > 0) {
			itemX = new int[keys.length];
			itemY = new int[keys.length];
			itemWidth = new int[keys.length];
			itemHeight = new int[keys.length];
		}
	}

	private void resetBounds() {
		if (itemX != null) {
			for (int i = 0; i < itemX.length; i++) {
				itemX[i] = -1;
				itemY[i] = -1;
				itemWidth[i] = -1;
				itemHeight[i] = -1;
			}
		}
	}

	private int drawText(Graphics g, String text, int x, int y, int anchor, int itemIndex, boolean focused) {
		if (text == null || text.length() == 0) {
			return 0;
		}
		int start = 0;
		if (text.charAt(start) == '\n') {
			start++;
		}
		int style;
		String body;
		Font font;
		int textWidth;
		if (text.charAt(start) == '\u0001') {
			style = 1;
			body = text.substring(start + 2, text.length()).trim();
			font = TextScreen.fontFor(TextScreen.getFontFlags(owner) | TextScreen.getLargeFlag(owner));
		} else if (text.charAt(start) == '\u0000') {
			style = -1;
			body = text.substring(start + 2, text.length()).trim();
			font = TextScreen.fontFor(TextScreen.getFontFlags(owner) | Font.STYLE_BOLD);
		} else {
			style = -1;
			body = text.trim();
			font = TextScreen.fontFor(TextScreen.getFontFlags(owner));
		}
		g.setFont(font);
		if (style != -1) {
			textWidth = g.getFont().stringWidth(body);
		} else {
			textWidth = 0;
		}
		if (style == -1) {
			g.setColor(textColor);
		} else if (focused) {
			int textLeft;
			if ((anchor & Graphics.HCENTER) != 0) {
				textLeft = x - textWidth / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				textLeft = x - textWidth;
			} else {
				textLeft = x;
			}
			g.setColor(highlightColor);
			g.fillRect(textLeft - 1, y + 1, textWidth + 1, g.getFont().getHeight() - 1);
			g.setColor(selectedColor);
		} else {
			g.setColor(plainColor);
		}
		g.drawString(body, x, y + TextScreen.getBaselineOffset(owner), anchor);

		if (style != -1) {
			if (itemX[itemIndex - 1] == -1 || itemX[itemIndex - 1] > x) {
				itemX[itemIndex - 1] = x;
			}
			if (itemY[itemIndex - 1] == -1 || itemY[itemIndex - 1] > y) {
				itemY[itemIndex - 1] = y;
			}
			if (itemWidth[itemIndex - 1] < textWidth) {
				itemWidth[itemIndex - 1] = textWidth;
			}
			if (itemHeight[itemIndex - 1] == -1) {
				itemHeight[itemIndex - 1] = g.getFont().getHeight();
			} else {
				itemHeight[itemIndex - 1] += g.getFont().getHeight();
			}
			// The mousable item ends on the line that closes with \1
			if (text.charAt(text.length() - 1) != style) {
				style = -1;
			}
		}

		if (style == -1) {
			return g.getFont().getHeight();
		} else {
			return -g.getFont().getHeight();
		}
	}

	public void paint(Graphics g, int x, int y, boolean useItemHighlight) {
		int idx = 1;
		if (backgroundColor >= 0) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}

		switch (type) {
		case 0: { // Text only
			int drawX, drawY, alignFlags;
			switch (align) {
				case 1: // Center
					drawX = x + width / 2;
					drawY = y;
					alignFlags = Graphics.TOP | Graphics.HCENTER;
					break;
				case 2: // Right
					drawX = x + width - 2;
					drawY = y;
					alignFlags = Graphics.TOP | Graphics.RIGHT;
					break;
				default: { // Left
					drawX = x + 2;
					drawY = y;
					alignFlags = Graphics.TOP | Graphics.LEFT;
					break;
				}
			}
			resetBounds();
			for (int i = 0; i < lines.length; i++) {
				int lineHeight = drawText(g, lines[i], drawX, drawY, alignFlags, idx, useItemHighlight && focusIndex == idx);
				if (lineHeight < 0) {
					idx++;
					lineHeight = -lineHeight;
				}
				drawY += lineHeight;
			}
			break;
		} case 1: { // Image only
			int drawX, drawY, alignFlags;
			drawY = y;
			Image image = images[0];
			if (image != null) {
				switch (align) {
					case 1: // Center
						drawX = x + width / 2;
						alignFlags = Graphics.TOP | Graphics.HCENTER;
						break;
					case 2: // Right
						drawX = x + width;
						alignFlags = Graphics.TOP | Graphics.RIGHT;
						break;
					default: { // Left
						drawX = x;
						alignFlags = Graphics.TOP | Graphics.LEFT;
						break;
					}
				}
				g.drawImage(image, drawX, drawY, alignFlags);
			}
			break;
		} case 2: { // Left + Text
			int drawX = x + 2;
			int drawY = y;
			Image image = images[0];
			if (image != null) {
				g.drawImage(image, drawX, drawY + height / 2, Graphics.VCENTER | Graphics.LEFT);
				drawX += image.getWidth() + 2;
			}
			resetBounds();
			for (int i = 0; i < lines.length; i++) {
				int lineHeight = drawText(g, lines[i], drawX, drawY, Graphics.TOP | Graphics.LEFT, idx, useItemHighlight && focusIndex == idx);
				if (lineHeight < 0) {
					idx++;
					lineHeight = -lineHeight;
				}
				drawY += lineHeight;
			}
			break;
		} case 3: { // Text + Right
			int drawX = x + width - 2;
			int drawY = y;
			Image image = images[0];
			if (image != null) {
				g.drawImage(image, drawX, drawY + height / 2, Graphics.VCENTER | Graphics.RIGHT);
			}
			drawX = x + 2;
			resetBounds();
			for (int i = 0; i < lines.length; i++) {
				int lineHeight = drawText(g, lines[i], drawX, drawY, Graphics.TOP | Graphics.LEFT, idx, useItemHighlight && focusIndex == idx);
				if (lineHeight < 0) {
					idx++;
					lineHeight = -lineHeight;
				}
				drawY += lineHeight;
			}
			break;
		} case 5: { // Horizontal Images
			int innerWidth = width / images.length;
			int drawX = x + (width - innerWidth * images.length) / 2;
			int drawY = y + 2;
			for (int i = 0; i < images.length; i++) {
				if (images[i] != null) {
					int localX = (innerWidth - images[i].getWidth()) / 2;
					g.drawImage(images[i], drawX + localX, drawY, Graphics.TOP | Graphics.LEFT);
					if (useItemHighlight && focusIndex == idx) {
						g.setColor(highlightColor);
						g.setStrokeStyle(Graphics.DOTTED);
						g.drawRect(drawX - 2 + localX, drawY - 2, images[i].getWidth() + 3, images[i].getHeight() + 3);
						g.drawRect(drawX - 1 + localX, drawY - 1, images[i].getWidth() + 1, images[i].getHeight() + 1);
						g.setStrokeStyle(Graphics.SOLID);
					}
					itemX[idx - 1] = drawX + localX;
					itemY[idx - 1] = drawY;
					itemWidth[idx - 1] = images[i].getWidth();
					itemHeight[idx - 1] = images[i].getHeight();
					idx++;
					drawX += innerWidth;
				}
			}
			break;
		} case 7: { // Grid
			int innerWidth = width / lines.length;
			int drawX = x + (width - innerWidth * lines.length) / 2;
			resetBounds();
			for (int i = 0; i < lines.length; i++) {
				int centerX = drawX + innerWidth / 2;
				int itemTop = y;
				int textAlign = Graphics.TOP | Graphics.HCENTER;
				String[] wrappedLines = TextScreen.wrapText(TextScreen.fontFor(TextScreen.getFontFlags(owner)), lines[i], innerWidth);
				for (int j = 0; j < wrappedLines.length; j++) {
					int lineHeight = drawText(g, wrappedLines[j], centerX, itemTop, textAlign, idx, useItemHighlight && focusIndex == idx);
					if (lineHeight < 0) {
						idx++;
						lineHeight = -lineHeight;
					}
					itemTop += lineHeight;
				}
				drawX += innerWidth;
			}
		}
		}
	}
}
