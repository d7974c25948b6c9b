// Stand-in for Megvii's BankCardResult: a recognised bank card number and its characters.
package com.megvii.bankcard.bean;

public class BankCardResult {
    public String bankCardNumber;
    public float confidence;
    public BankCardChar[] characters;

    public static class BankCardChar {
        public String character;
        public float confidence;
    }
}
