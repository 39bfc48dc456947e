/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.qualerix.ydbao.ui.activity.buyer.model;

import java.io.Serializable;

public class ListBuyerSecondModel implements Serializable {

}
