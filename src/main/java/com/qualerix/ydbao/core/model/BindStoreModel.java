/*
 * Gson target for each element of bind_static_ary. Both fields are filled from keys with the same
 * names and are kept as Strings.
 */
package com.qualerix.ydbao.core.model;

public class BindStoreModel {
	
		private String num;
		private String plat_from;

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getPlat_from() {
			return plat_from;
		}

		public void setPlat_from(String plat_from) {
			this.plat_from = plat_from;
		}
	
}
