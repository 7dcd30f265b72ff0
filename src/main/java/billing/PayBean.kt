/*
 * Holds a product's id, name and price; the price defaults to zero.
 */
package billing

data class PayBean(
    var productId: String,
    var productName: String,
    var price: Float = 0.00f,
)
