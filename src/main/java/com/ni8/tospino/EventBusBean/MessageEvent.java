/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.ni8.tospino.EventBusBean;

public class MessageEvent {
}
