/*
 * Wraps an inventory plan response: an int status plus a Data payload describing the inventory
 * batch, with a getter and setter for every field. Data also carries its own message and
 * errorCode. Its numeric ids and times are typed as Number, so reading one as a long needs
 * longValue(), which throws NullPointerException when the field is null.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class InventoryPlanEntity {

		/**
		 * Stays null until setData is called.
		 */
		private Data data;
		private int status;

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	/**
	 * Data is a non-static inner class, so every instance holds a reference to an enclosing
	 * InventoryPlanEntity. Creating one directly needs an outer instance, as in outer.new Data().
	 */
	public class Data {
		private String batchNumber;
		/**
		 * Number is abstract, so these fields can hold any boxed numeric type (Integer, Long,
		 * Double) and default to null.
		 */
		private Number createBy;
		private Number createTime;
		private Number updateBy;
		private Number updateTime;
		private Number id;
		private String hallCode;
		private Number checkBy;
		private Number startTime;
		private Number endTime;
		private String message;
		/**
		 * errorCode is a primitive int, so it defaults to 0 when unset, unlike the Number fields,
		 * which default to null.
		 */
		private int errorCode;

		public String getBatchNumber() {
			return batchNumber;
		}

		public void setBatchNumber(String batchNumber) {
			this.batchNumber = batchNumber;
		}

		public Number getCreateBy() {
			return createBy;
		}

		public void setCreateBy(Number createBy) {
			this.createBy = createBy;
		}

		public Number getCreateTime() {
			return createTime;
		}

		public void setCreateTime(Number createTime) {
			this.createTime = createTime;
		}

		public Number getUpdateBy() {
			return updateBy;
		}

		public void setUpdateBy(Number updateBy) {
			this.updateBy = updateBy;
		}

		public Number getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(Number updateTime) {
			this.updateTime = updateTime;
		}

		public Number getId() {
			return id;
		}

		public void setId(Number id) {
			this.id = id;
		}

		public String getHallCode() {
			return hallCode;
		}

		public void setHallCode(String hallCode) {
			this.hallCode = hallCode;
		}

		public Number getCheckBy() {
			return checkBy;
		}

		public void setCheckBy(Number checkBy) {
			this.checkBy = checkBy;
		}

		public Number getStartTime() {
			return startTime;
		}

		public void setStartTime(Number startTime) {
			this.startTime = startTime;
		}

		public Number getEndTime() {
			return endTime;
		}

		public void setEndTime(Number endTime) {
			this.endTime = endTime;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
	}


}
