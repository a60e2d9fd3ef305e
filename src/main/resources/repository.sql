-- Repository tables (H2 in DB2 mode, or DB2).

-- migration tool tables
