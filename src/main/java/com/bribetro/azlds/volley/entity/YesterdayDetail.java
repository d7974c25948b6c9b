/*
 * Serializable holder for a relation level with two double amounts and a long register count, each
 * read and written through a plain getter and setter; unset fields read as 0.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class YesterdayDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		private int relationlevel;

		private double totalAmount;

		private double incomeAmount;

		/**
		 * A long, so counts past the int range still fit.
		 */
		private long registerNum;

		public double getTotalAmount() {
				return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
				this.totalAmount = totalAmount;
		}

		public double getIncomeAmount() {
				return incomeAmount;
		}

		public void setIncomeAmount(double incomeAmount) {
				this.incomeAmount = incomeAmount;
		}

		public long getRegisterNum() {
				return registerNum;
		}

		public void setRegisterNum(long registerNum) {
				this.registerNum = registerNum;
		}

		public int getRelationlevel() {
				return relationlevel;
		}

		public void setRelationlevel(int relationlevel) {
				this.relationlevel = relationlevel;
		}
}
