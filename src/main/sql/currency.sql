-- Source of the bundled database asset `currency` (built by scripts/android-resources.sh).
-- user_version 1: DataBaseCureency (version 5) upgrades it and creates the news and portofolio tables.
PRAGMA user_version = 1;
-- Holds the app's hidden values; not recreated here.
CREATE TABLE data (fieldone TEXT, fieldtwo TEXT);
-- Unit: Indian rupees per unit of the currency, worked out from the ECB euro foreign exchange
-- reference rates of 2 January 2024 (INR per EUR over the currency's rate per EUR, 4 decimals).
CREATE TABLE world_currency (CountryCode TEXT, CountryName TEXT, CurrencyCode TEXT, CurrencyName TEXT, Unit TEXT);
INSERT INTO world_currency VALUES
('US','USA','USD','US Dollar','83.2763'),
('IN','India','INR','Indian Rupee','1'),
('GB','United Kingdom','GBP','British Pound','105.3004'),
('DE','Germany','EUR','Euro','91.2375'),
('FR','France','EUR','Euro','91.2375'),
('IT','Italy','EUR','Euro','91.2375'),
('ES','Spain','EUR','Euro','91.2375'),
('NL','Netherlands','EUR','Euro','91.2375'),
('IE','Ireland','EUR','Euro','91.2375'),
('JP','Japan','JPY','Japanese Yen','0.5867'),
('CN','China','CNY','Chinese Yuan','11.6892'),
('AU','Australia','AUD','Australian Dollar','56.5358'),
('CA','Canada','CAD','Canadian Dollar','62.4872'),
('CH','Switzerland','CHF','Swiss Franc','97.6951'),
('HK','Hong Kong','HKD','Hong Kong Dollar','10.6590'),
('SG','Singapore','SGD','Singapore Dollar','62.7795'),
('NZ','New Zealand','NZD','New Zealand Dollar','52.3121'),
('KR','South Korea','KRW','South Korean Won','0.0637'),
('BR','Brazil','BRL','Brazilian Real','17.0486'),
('MX','Mexico','MXN','Mexican Peso','4.8895'),
('ZA','South Africa','ZAR','South African Rand','4.4817'),
('SE','Sweden','SEK','Swedish Krona','8.1794'),
('NO','Norway','NOK','Norwegian Krone','8.1299'),
('DK','Denmark','DKK','Danish Krone','12.2389'),
('PL','Poland','PLN','Polish Zloty','21.0249'),
('CZ','Czech Republic','CZK','Czech Koruna','3.6913'),
('HU','Hungary','HUF','Hungarian Forint','0.2409'),
('TR','Turkey','TRY','Turkish Lira','2.8099'),
('IL','Israel','ILS','Israeli Shekel','22.9933'),
('ID','Indonesia','IDR','Indonesian Rupiah','0.0054'),
('MY','Malaysia','MYR','Malaysian Ringgit','18.0948'),
('PH','Philippines','PHP','Philippine Peso','1.5001'),
('TH','Thailand','THB','Thai Baht','2.4250'),
('IS','Iceland','ISK','Icelandic Krona','0.6078'),
('RO','Romania','RON','Romanian Leu','18.3480'),
('BG','Bulgaria','BGN','Bulgarian Lev','46.6497');
