package com.fenbetia;

import java.io.Serializable;

/**
 * A <code>NetworkDescription</code> object holds descriptive information about a wireless network.
 * <p>
 * The <code>getHeader()</code> and <code>getLines()</code> methods give a header and detail lines, and
 * <code>toString()</code> formats the available fields for humans to read.
 * </p>
 */
public final class NetworkDescription implements Cloneable, Serializable, NamedItem {

  private static final long serialVersionUID = 1483717758264923325L;
  
  String header = null;
  String[] lines = null;
  String name;
  String alias;
  String value;
  String summary;
  String ownerId;
  String label;
  String tag;
  String type;
  String category;
  String code;
  
  private static final String[] texts;
  
  public NetworkDescription() {
    
  }
  
  /** @return the header field. */
  public String getHeader() {
    return this.header;
  }

  /** @return the name field. */
  public String getName() {
    return this.name;
  }
  
  /** @return the alias field. */
  public String getAlias() {
    return this.alias;
  }
  
  /** @return the value field. */
  public String getValue() {
    return this.value;
  }
  
  
  /** @return the summary field. */
  public String getSummary() {
    return this.summary;
  }

  /** @return the ownerID field. */
  public String getOwnerId() {
    return this.ownerId;
  }
  
  /** @return the label field. */
  public String getLabel() {
    return this.label;
  }
  
  /** @return the lines field. */
  public String[] getLines() {
    return this.lines;
  }
  
  /** @return the tag field. */
  public String getTag() {
    return this.tag;
  }
  
  /** @return the type field. */
  public String getType() {
    return this.type;
  }
  
  /** @return the category field. */
  public String getCategory() {
    return this.category;
  }
  
  /** @return the code field. */
  public String getCode() {
    return this.code;
  }
  
  /** Sets the header field. */
  public void setHeader(String header) {
     this.header = header;
  }

  /** Sets the name field. */
  public void setName(String name) {
    this.name = name;
  }
  
  /** Sets the alias field. */
  public void setAlias(String alias) {
    this.alias = alias;
  }
  
  /** Sets the value field. */
  public void setValue(String value) {
    this.value = value;
  }
  
  
  /** Sets the summary field. */
  public void setSummary(String summary) {
    this.summary = summary;
  }

  /** Sets the ownerID field. */
  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }
  
  /** Sets the label field. */
  public void setLabel(String label) {
    this.label = label;
  }
  
  /** Sets the tag field. */
  public void setTag(String tag) {
    this.tag = tag;
  }
  
  /** Sets the type field. */
  public void setType(String type) {
    this.type = type;
  }
  
  /** Sets the category field. */
  public void setCategory(String category) {
    this.category = category;
  }
  
  /** Sets the code field. */
  public void setCode(String code) {
    this.code = code;
  }
  
  /** Sets the lines field. */
  public void setLines(String[] lines) {
    this.lines = lines;
  }
  
  /**
   * Returns a string that contains the same information formatted
   * for humans to read.
   */
  public String toString() {
    int mode = SdkState.passMode;
    StringBuilder sb = new StringBuilder();
    
    if ((this.header != null) && (this.lines != null)) {
      sb.append(this.header).append(" ");
      
      for (String line : this.lines) {
        sb.append(line).append("\n"); 
        if (mode != 0)
          break;
      }
    }
    
    if ((this.category != null) && (this.code != null)) {
      if (((this.name != null) || (this.alias != null)) && (this.type != null) && (this.value != null)) {
        if (this.alias != null) {
          sb.append(this.alias).append(texts[1]);
        }
        if ((this.name != null) && (!this.name.equals(this.alias))) {
          sb.append(this.name).append(texts[1]);
        }
        sb.append(this.type).append(" ").append(this.value).append("\n");
      }
      
      sb.append(this.category).append(texts[0]).append(this.code).append(")");
    }
    
    return sb.toString();
  }
  
  @Override
  public NetworkDescription clone() {
    try {      
      NetworkDescription copy = (NetworkDescription) super.clone();
      
      if (this.lines != null) {
        copy.lines = this.lines.clone();
      }
      
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  private static final void unscramble() {
    int i;
    
    char[] a0 = "".toCharArray();
    for (i = 0; i < a0.length; i++) {
      char c0 = a0[i];
      switch (i % 5){
        case 0 : 
           a0[i] = (char)(c0 ^ 'h');
           break;
        case 1 : 
          a0[i] = (char)(c0 ^ '\027');
          break;
        case 2 : 
          a0[i] = (char)(c0 ^ 'Z');
          break;
        case 3 : 
          a0[i] = (char)(c0 ^ 'j');
          break;
        default : 
          a0[i] = (char)(c0 ^ 'J');
          break;
      }
    }
    String b0 = new String(a0).intern();
    texts[0] = b0;
    
    char[] a1 = "".toCharArray();
    for (i = 0; i < a1.length; i++) {
      char c1 = a1[i];
      switch (i % 5){
        case 0 : 
          a1[i] = (char)(c1 ^ 'h');
          break;
        case 1 : 
          a1[i] = (char)(c1 ^ '\027');
          break;
        case 2 : 
          a1[i] = (char)(c1 ^ 'Z');
          break;
        case 3 : 
          a1[i] = (char)(c1 ^ 'j');
          break;
        default : 
          a1[i] = (char)(c1 ^ 'J');
          break;
      }
    }
    String b1 = new String(a1).intern();
    texts[1] = b1;
  }
  
  static {
    texts = new String[2];
    unscramble();
  }
}
