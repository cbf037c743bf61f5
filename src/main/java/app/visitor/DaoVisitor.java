package app.visitor;

import app.dao.ShoppingListDao;

/**
 * Work done on the shopping list DAO inside one transaction (ShoppingListDao.runInTransaction).
 */
public interface DaoVisitor {

    void visit(ShoppingListDao dao);
}
