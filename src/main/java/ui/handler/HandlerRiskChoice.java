package ui.handler;

public class HandlerRiskChoice extends HandlerEditControl {
}
