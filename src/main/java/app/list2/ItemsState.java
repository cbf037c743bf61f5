/*
 * Component contract exposing a ChatConfig through getResult.
 */
package app.list2;

import app.config.ChatConfig;

import app.component.BaseComponent;

public interface ItemsState extends BaseComponent {

    ChatConfig getResult();

}
