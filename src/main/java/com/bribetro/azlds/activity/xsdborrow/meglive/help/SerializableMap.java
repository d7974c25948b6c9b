/*
 * Holds only the map reference: getMap returns exactly what setMap stored, or null before any
 * setMap, and no copy is made.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.help;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through an Intent extra. LivenessActivity puts imageBest and imageEnv (file paths)
 * and delta into it; the values must themselves be serializable.
 */
public class SerializableMap implements Serializable {

  private Map<String, Object> map;

  public Map<String, Object> getMap() {
    return map;
  }

  public void setMap(Map<String, Object> map) {
    this.map = map;
  }
}
