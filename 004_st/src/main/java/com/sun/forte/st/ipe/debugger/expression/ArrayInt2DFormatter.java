/*
 * Formatter for array values whose element list is empty or whose first element is an IntValue.
 * For any value, getPanel returns one Grapher panel made with the formatter. That panel ignores
 * the value and paints a fixed cyan circle and square outline.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class ArrayInt2DFormatter extends Formatter {
	
	/**
	 * A single panel is built per formatter and returned for every value, so every caller shares
	 * the same component.
	 */
	JPanel panel = new Grapher(this);

	public boolean  canProducePanel() {
		return true;
	}
	
	/**
	 * Returns false.
	 * @return false
	 */
	public boolean canProduceText() {
		return false;
	}
	
	public JPanel getPanel(Value value) {			
		return panel;
	}
	
	public boolean handles(Value v) {	
		// Only handle arrays that are empty or whose elements are integers
		if (v.getClass() != ArrayValue.class) {
			return false;
		}
		
		// Only the element at index 0 is checked; later elements are not inspected. An empty array
		// is accepted without any check.
		if (((ArrayValue) v).getNumberArrayElements() == 0 ||
			((ArrayValue) v).getArrayElements().get(0).getClass() == 
				IntValue.class) {
			return true;
		}
		
		return false;
	}
	
	public static class Grapher extends JPanel {
		
		private Ellipse2D.Double circle;
		private Rectangle2D.Double square;
		private final ArrayInt2DFormatter owner;
		
		public Grapher(ArrayInt2DFormatter owner) {
			super();
			this.owner = owner;
			// Both shapes span 350 by 350 from offset 10. Inside the 400 by 400 preferred size,
			// that leaves a 40-pixel margin at the right and bottom.
			this.circle = new Ellipse2D.Double(10, 10, 350, 350);
			this.square = new Rectangle2D.Double(10, 10, 350, 350);
			this.setPreferredSize(new Dimension(400, 400));
		}
		
		public void paintComponent(Graphics g) {
			// Painting the standard JPanel background first clears the previous frame before the
			// shapes are drawn. The square outline uses the same cyan paint as the filled circle.
			this.clear(g);
			Graphics2D g2 = (Graphics2D) g;

			g2.setPaint(Color.cyan);
			g2.fill(circle);
			g2.draw(square);
		}
		
		protected void clear(Graphics g) {
			super.paintComponent(g);
		}
		
		protected Ellipse2D.Double getCircle() {
			return circle;
		}
		
	}
	
}
