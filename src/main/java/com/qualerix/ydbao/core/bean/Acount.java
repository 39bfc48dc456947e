package com.qualerix.ydbao.core.bean;

import java.io.Serializable;

/**
 * A saved account.
 */
public class Acount implements Serializable {


}
