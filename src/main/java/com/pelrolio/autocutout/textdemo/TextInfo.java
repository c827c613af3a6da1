package com.pelrolio.autocutout.textdemo;

import android.graphics.Color;
import android.view.Gravity;

/**
 * The complete state of one text box: geometry, text, font, colours, shadow, background and the
 * style toggles. {@link AutofitTextRel} keeps every change it makes here, so a copy of this bean
 * is enough to rebuild an identical box.
 */
public class TextInfo implements Cloneable {

    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    private String text = "";
    private String fontName = "";
    private int textColor = Color.BLACK;
    /** Text opacity in percent, 0..100. */
    private int textAlpha = 100;
    private int shadowColor = Color.BLACK;
    /** Shadow blur radius in px; 0 means no shadow. */
    private int shadowProg;
    /** Alpha applied to the shadow colour, 0..255. */
    private int shadowOpacity = 255;
    private int shadowDx;
    private int shadowDy;
    private int bgColor;
    /** Name of a drawable resource used as tiled background, or "0" for none. */
    private String bgDrawable = "0";
    /** Alpha of the background image, 0..255. */
    private int bgAlpha = 255;
    private String fieldTwo = "";
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean caps;
    /** Horizontal gravity of the text; it is always centred vertically. */
    private int gravity = Gravity.CENTER_HORIZONTAL;
    /** Letter spacing in tenths of an em. */
    private float letterSpacing;
    /** Extra line spacing in dp. */
    private float lineSpacing;

    /** Returns an independent copy, so two views never share one TextInfo. */
    public TextInfo copy() {
        try {
            return (TextInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public float getPOS_X() {
        return posX;
    }

    public void setPOS_X(float posX) {
        this.posX = posX;
    }

    public float getPOS_Y() {
        return posY;
    }

    public void setPOS_Y(float posY) {
        this.posY = posY;
    }

    public int getWIDTH() {
        return width;
    }

    public void setWIDTH(int width) {
        this.width = width;
    }

    public int getHEIGHT() {
        return height;
    }

    public void setHEIGHT(int height) {
        this.height = height;
    }

    public float getROTATION() {
        return rotation;
    }

    public void setROTATION(float rotation) {
        this.rotation = rotation;
    }

    public String getTEXT() {
        return text;
    }

    public void setTEXT(String text) {
        this.text = text;
    }

    public String getFONT_NAME() {
        return fontName;
    }

    public void setFONT_NAME(String fontName) {
        this.fontName = fontName;
    }

    public int getTEXT_COLOR() {
        return textColor;
    }

    public void setTEXT_COLOR(int textColor) {
        this.textColor = textColor;
    }

    public int getTEXT_ALPHA() {
        return textAlpha;
    }

    public void setTEXT_ALPHA(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getSHADOW_COLOR() {
        return shadowColor;
    }

    public void setSHADOW_COLOR(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getSHADOW_PROG() {
        return shadowProg;
    }

    public void setSHADOW_PROG(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getSHADOW_OPACITY() {
        return shadowOpacity;
    }

    public void setSHADOW_OPACITY(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public int getSHADOW_DX() {
        return shadowDx;
    }

    public void setSHADOW_DX(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public int getSHADOW_DY() {
        return shadowDy;
    }

    public void setSHADOW_DY(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public int getBG_COLOR() {
        return bgColor;
    }

    public void setBG_COLOR(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBG_DRAWABLE() {
        return bgDrawable;
    }

    public void setBG_DRAWABLE(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBG_ALPHA() {
        return bgAlpha;
    }

    public void setBG_ALPHA(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setFIELD_TWO(String fieldTwo) {
        this.fieldTwo = fieldTwo;
    }

    public boolean isBOLD() {
        return bold;
    }

    public void setBOLD(boolean bold) {
        this.bold = bold;
    }

    public boolean isITALIC() {
        return italic;
    }

    public void setITALIC(boolean italic) {
        this.italic = italic;
    }

    public boolean isUNDERLINE() {
        return underline;
    }

    public void setUNDERLINE(boolean underline) {
        this.underline = underline;
    }

    public boolean isCAPS() {
        return caps;
    }

    public void setCAPS(boolean caps) {
        this.caps = caps;
    }

    public int getGRAVITY() {
        return gravity;
    }

    public void setGRAVITY(int gravity) {
        this.gravity = gravity;
    }

    public float getLETTER_SPACING() {
        return letterSpacing;
    }

    public void setLETTER_SPACING(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLINE_SPACING() {
        return lineSpacing;
    }

    public void setLINE_SPACING(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
