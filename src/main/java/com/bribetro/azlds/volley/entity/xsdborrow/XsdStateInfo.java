/*
 * Wraps a phase number and four nested info objects in a private inner XSDMainBody. That inner
 * type is separate from the package's public XSDMainBody of the same name, so the two types are
 * not interchangeable.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class XsdStateInfo {
    private XSDMainBody body;

    public XSDMainBody getBody() {
        return body;
    }

    private class XSDMainBody {
        private int phase;
        private CreditGrantInfo creditGrant;
        private PerInfoVerify perInfoVerify;
        private ApproveInfo approve;
        private BorrowInfo borrow;

        public int getPhase() {
            return phase;
        }

        public CreditGrantInfo getCreditGrant() {
            return creditGrant;
        }

        public PerInfoVerify getPerInfoVerify() {
            return perInfoVerify;
        }

        public ApproveInfo getApprove() {
            return approve;
        }

        public BorrowInfo getBorrow() {
            return borrow;
        }

    }
}
