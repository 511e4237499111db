/*
 * Selects which prop a PropButton stands for: icon, slot and stored count.
 */
package com.norvavan.qie.sceneWar;

public enum PropType{
	Hedan, 
	Bingshuang, 
	Hudun
}
